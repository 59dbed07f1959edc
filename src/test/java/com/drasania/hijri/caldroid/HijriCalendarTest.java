/*
 * Drives the Hijri calendar through the app's calendar tab. It checks the Gregorian and Hijri
 * titles and the day cells for December 2026, for the month after it and back again, and for a
 * month crossing the Hijri new year. Cells are read straight from the shown page's adapter, one
 * freshly inflated view per position.
 */
package com.drasania.hijri.caldroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drasania.hijrical.R;
import com.pelrorio.muslin.activitys.MuslinActivity;
import com.roomorama.caldroid.CaldroidGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class HijriCalendarTest {

    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    private HijriCalendarFragment calendar;

    /** The calendar tab, moved to the given month (it opens on the current one). */
    private void showMonth(int year, int month) {
        activity.findViewById(com.pelrorio.muslin.R.id.tv_calendar).performClick();
        idle();
        calendar = (HijriCalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.pelrorio.muslin.R.id.container_content);
        // GregorianCalendar months are 0-based, hence month - 1. Idling afterwards lets the move
        // and the title refresh run.
        calendar.moveToDate(new GregorianCalendar(year, month - 1, 1).getTime());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) calendar.getView().findViewById(id)).getText().toString();
    }

    /** Gregorian and Hijri day of each cell of the month shown. */
    private String[] cells() {
        // 42 cells make Caldroid's grid of six rows of seven days, including days of the months
        // before and after.
        String[] cells = new String[42];
        for (int i = 0; i < cells.length; i++) {
            View cell = cell(i);
            cells[i] = ((TextView) cell.findViewById(R.id.calendar_tv)).getText() + "/"
                    + ((TextView) cell.findViewById(R.id.tv1)).getText();
        }
        return cells;
    }

    private View cell(int position) {
        // The pager cycles four page adapters, and the virtual position modulo 4 picks the one for
        // the month shown.
        CaldroidGridAdapter adapter = calendar.getDatePagerAdapters()
                .get(calendar.getCurrentVirtualPosition() % 4);
        assertEquals(42, adapter.getCount());
        // A null convertView makes getView inflate a new cell, so each call gives a fresh view.
        return adapter.getView(position, null, new GridView(activity));
    }

    private static boolean outsideTheMonth(View cell) {
        int[] state = cell.findViewById(R.id.calendar_tv).getDrawableState();
        // A cell is outside the month when Caldroid has put its previous/next-month state on the
        // day view.
        return Arrays.stream(state).anyMatch(s -> s == com.caldroid.R.attr.state_date_prev_next_month);
    }

    @Test
    public void calendarTabShowsGregorianAndHijriMonthsAndDays() {
        showMonth(2026, 12);
        assertEquals("DECEMBER 2026", calendar.getMonthTitleTextView().getText().toString());
        assertEquals("Jumada II 1448 - Rajab 1448", text(R.id.hijri_month_year_textview));
        String[] cells = cells();
        // The grid starts on Sunday 29 November: 29 and 30 November map to Hijri 19 and 20, and 1
        // December maps to 21.
        assertEquals(Arrays.asList("29/19", "30/20", "1/21"), Arrays.asList(cells).subList(0, 3));
        // cells[11] is 10 December, the 1st of Rajab; cells[41], 9 January, is the 1st of Shaʻban.
        assertEquals("10/1", cells[11]);
        assertEquals("9/1", cells[41]);
        assertTrue(outsideTheMonth(cell(0)));
        assertFalse(outsideTheMonth(cell(2)));
        TextView day = (TextView) cell(0).findViewById(R.id.calendar_tv);
        TextView hijriDay = (TextView) cell(0).findViewById(R.id.tv1);
        // Cell 0 is styled as another month's day, and its Hijri day shows the same colour.
        assertEquals(day.getCurrentTextColor(), hijriDay.getCurrentTextColor());

        calendar.getRightArrowButton().performClick();
        idle();
        assertEquals("JANUARY 2027", calendar.getMonthTitleTextView().getText().toString());
        assertEquals("Rajab 1448 - Shaʻban 1448", text(R.id.hijri_month_year_textview));
        // January 2027 starts on a Friday, index 5, which is the 23rd of Rajab.
        assertEquals("1/23", cells()[5]);

        // Paging back must refresh the Hijri title and cells too, not only paging forward.
        calendar.getLeftArrowButton().performClick();
        idle();
        assertEquals("DECEMBER 2026", calendar.getMonthTitleTextView().getText().toString());
        assertEquals("Jumada II 1448 - Rajab 1448", text(R.id.hijri_month_year_textview));
        assertEquals("1/21", cells()[2]);
    }

    @Test
    public void hijriTitleNamesBothYearsWhenTheMonthCrossesTheHijriNewYear() {
        showMonth(2026, 6);
        assertEquals("Dhuʻl-Hijjah 1447 - Muharram 1448", text(R.id.hijri_month_year_textview));
    }
}
