/*
 * Drives the prayer-times screen of MuslinActivity under Robolectric on a pinned clock, checking
 * the six rows, the next prayer's name, the seconds countdown and the alert posted when a prayer
 * time passes. Each test pins the wall clock with setClock, builds the activity with startAt, then
 * moves time with tick; text reads views and notification reads the posted alert. The clock is set
 * before the activity is built so that the first countdown already reflects it.
 */
package com.pelrorio.muslin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.activitys.MuslinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * The app's clock is Robolectric's here (its package is instrumented), so the tests set the time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelrorio.muslin")
public class PrayerTimesFragmentTest {

    /**
     * Rebuilt by every startAt call, so a test that starts twice only reads the newest activity.
     */
    private MuslinActivity activity;

    private static void setClock(String localTime) {
        setClock("2026-12-12", localTime);
    }

    /**
     * Turns a local day and time such as 16:53:57.5 into epoch milliseconds in the device's
     * default zone, so the screen, which reads local time, sees exactly that wall-clock time; the
     * one-argument form always uses the same fixed day.
     */
    private static void setClock(String day, String localTime) {
        SystemClock.setCurrentTimeMillis(LocalDateTime.parse(day + "T" + localTime)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** Half a second before a whole second, as the start itself takes a few milliseconds. */
    private void startAt(String localTime) {
        setClock(localTime);
        activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances Robolectric's clock by the given seconds and runs each main-looper task that falls
     * due on the way, which is how the countdown's repeating update gets to run.
     */
    private void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Asserts that exactly one notification is posted and returns the one with id 1; since later
     * alerts pass this check too, each new alert replaces the earlier one under the same id.
     */
    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void listsThePrayersAndCountsDownToTheNext() {
        startAt("16:53:57.5");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_prayer_times);
        assertEquals(6, list.getAdapter().getItemCount());
        String[][] rows = {{"Fajr", "05:56:00"}, {"Sunrise", "07:34:00"}, {"Dhuhr", "12:14:00"},
                {"Asr", "15:14:00"}, {"Maghrib", "16:54:00"}, {"Isha", "18:32:00"}};
        for (int i = 0; i < rows.length; i++) {
            // Row views exist only once the RecyclerView has laid them out, so each position is
            // scrolled to and the looper idled before findViewHolderForAdapterPosition, which
            // returns null for a row not laid out.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        }
        assertEquals("Maghrib", text(R.id.tv_target_time));
        // From 16:53:57.5 to Maghrib at 16:54:00 is 2.5 s, shown as 00:00:02, so the countdown
        // drops the fraction of a second.
        assertEquals("00:00:02 left", text(R.id.tv_time_counter));

        tick(1);
        assertEquals("00:00:01 left", text(R.id.tv_time_counter));

        // The tick after the one that reaches zero posts the alert and moves to the next prayer.
        tick(2);
        // The two seconds move the clock to 16:54:00.5, past Maghrib; from there to Isha at
        // 18:32:00 is 1:37:59.5, hence 01:37:59. The alert text is the prayer name followed by a
        // fixed suffix, and tapping it opens MuslinActivity.
        Notification alert = notification();
        assertEquals("Maghrib祷告时间到", alert.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MuslinActivity.class.getName(),
                shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Isha", text(R.id.tv_target_time));
        assertEquals("01:37:59 left", text(R.id.tv_time_counter));

        // After the last prayer, the countdown goes on to tomorrow's first.
        setClock("18:31:59.5");
        // One second on is 18:32:00.5, past Isha; 5:27:59.5 to midnight plus 5:56 to Fajr gives
        // 11:23:59.5, shown as 11:23:59.
        tick(1);
        assertEquals("Isha祷告时间到", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Fajr", text(R.id.tv_target_time));
        assertEquals("11:23:59 left", text(R.id.tv_time_counter));

        // Past midnight, that countdown still ends at this morning's first prayer.
        setClock("2026-12-13", "05:55:59.5");
        tick(1);
        assertEquals("Fajr祷告时间到", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Sunrise", text(R.id.tv_target_time));
    }

    @Test
    public void comingBackToTheTabKeepsOneTickASecond() {
        // Switches to the calendar tab and back with a tick between, then counts countdown text
        // changes over ten seconds: exactly ten means one update per second, while a second
        // repeating update started on return would give twenty.
        startAt("12:59:59.5");
        activity.findViewById(R.id.tv_calendar).performClick();
        tick(1);
        activity.findViewById(R.id.tv_home).performClick();
        tick(1);
        final int[] updates = {0};
        ((TextView) activity.findViewById(R.id.tv_time_counter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updates[0]++;
            }
        });
        tick(10);
        assertEquals(10, updates[0]);
    }

    @Test
    public void theNextPrayerAtStartFollowsTheClock() {
        startAt("04:59:59.5");
        assertEquals("Fajr", text(R.id.tv_target_time));
        // Each startAt builds a new activity at the set time: 04:59:59.5 is 56:00.5 before Fajr;
        // 12:59:59.5 is past Dhuhr, so Asr at 15:14 is 2:14:00.5 away; 18:59:59.5 is past Isha, so
        // tomorrow's Fajr is 5:00:00.5 plus 5:56 away, shown as 10:56:00.
        assertEquals("00:56:00 left", text(R.id.tv_time_counter));

        startAt("12:59:59.5");
        assertEquals("Asr", text(R.id.tv_target_time));
        assertEquals("02:14:00 left", text(R.id.tv_time_counter));

        startAt("18:59:59.5");
        assertEquals("Fajr", text(R.id.tv_target_time));
        assertEquals("10:56:00 left", text(R.id.tv_time_counter));
    }
}
