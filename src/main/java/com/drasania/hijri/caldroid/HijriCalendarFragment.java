/*
 * Shows a Caldroid month calendar with Hijri dates added. After Caldroid sets the Gregorian month
 * title, the Hijri month and year of the month's first and last days go into a second title view.
 * Each page's grid adapter puts the Hijri day of month under each Gregorian day. Both convert
 * through java.time's HijrahDate, so a date outside the range that chronology supports throws
 * DateTimeException.
 */
package com.drasania.hijri.caldroid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasania.hijrical.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CellView;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.Map;

import hirondelle.date4j.DateTime;

/**
 * Hijri calendar: Caldroid's month pager, with the Hijri month or months and year that the shown
 * month covers beside its title, and each day's Hijri day under its Gregorian day.
 */
public class HijriCalendarFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // Caldroid asks this factory for the grid adapter of each month page, so returning the
        // subclass here is what puts Hijri days on the pages.
        return new HijriGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    @Override
    protected void refreshMonthTitleTextView() {
        super.refreshMonthTitleTextView();
        // The superclass call has already set the Gregorian title; month must be 1-based here,
        // since LocalDate.of accepts only 1 to 12.
        LocalDate first = LocalDate.of(year, month, 1);
        DateTimeFormatter monthYear = DateTimeFormatter.ofPattern("MMMM y");
        String begin = monthYear.format(HijrahDate.from(first));
        // Only the first and last day are formatted: one name when both fall in the same Hijri
        // month, otherwise "first - last". For example, December 2026 gives "Jumada II 1448 -
        // Rajab 1448", and June 2026, crossing a Hijri year, gives "Dhuʻl-Hijjah 1447 - Muharram
        // 1448".
        String end = monthYear.format(HijrahDate.from(first.withDayOfMonth(first.lengthOfMonth())));
        // The Hijri title is looked up in the Gregorian title's parent, so the layout must keep
        // both in the same parent; otherwise findViewById returns null and setText fails.
        TextView hijriTitle = (TextView) ((View) getMonthTitleTextView().getParent())
                .findViewById(R.id.hijri_month_year_textview);
        hijriTitle.setText(begin.equals(end) ? begin : begin + " - " + end);
    }

    static class HijriGridAdapter extends CaldroidGridAdapter {
        HijriGridAdapter(Context context, int month, int year, Map<String, Object> caldroidData,
                         Map<String, Object> extraData) {
            super(context, month, year, caldroidData, extraData);
        }

        /**
         * Caldroid marks the Gregorian day (today, other month, selected) in calendar_tv; tv1 takes
         * its text colour.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; both of its text views are rewritten below, so
            // no old text stays.
            View cell = convertView != null ? convertView
                    : localInflater.inflate(R.layout.date_cell, parent, false);
            CellView dayView = (CellView) cell.findViewById(R.id.calendar_tv);
            customizeTextView(position, dayView);
            DateTime date = datetimeList.get(position);
            TextView hijriDayView = (TextView) cell.findViewById(R.id.tv1);
            // datetimeList holds every date of the grid, including the leading and trailing days
            // of the neighbouring months. For example, the first cell of December 2026 is 29
            // November, whose Hijri day is 19.
            hijriDayView.setText(String.valueOf(HijrahDate.from(LocalDate.of(date.getYear(),
                    date.getMonth(), date.getDay())).get(ChronoField.DAY_OF_MONTH)));
            // This is read after customizeTextView has styled the Gregorian day, so the Hijri day
            // takes that state's colour; done earlier, it would copy a stale colour.
            hijriDayView.setTextColor(dayView.getCurrentTextColor());
            return cell;
        }
    }
}
