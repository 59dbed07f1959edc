/*
 * Tests the main activity end to end under Robolectric. It covers the start-up title bar, tabs,
 * status bar and logged events; switching tabs; the location listener across a granted permission
 * and a pause; sharing; and both back-button modes. Each test gets a freshly set-up activity, and
 * clicks run the main looper so fragment changes apply before the asserts.
 */
package com.pelrorio.muslin.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drasania.hijri.caldroid.HijriCalendarFragment;
import com.pelrorio.muslin.R;
import com.pelrorio.muslin.fragment.CompassFragment;
import com.pelrorio.muslin.fragment.PrayerTimesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelrorio.muslin")
public class MuslinActivityTest {

    private final MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    /**
     * Collects the messages ShadowLog captured under this tag, oldest first; the asserts check
     * these log lines rather than the calls behind them.
     */
    private List<String> umengLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean[] tabSelection() {
        // Selection flags in tab order: home, calendar, compass.
        return new boolean[]{activity.tvHome.isSelected(), activity.tvCalendar.isSelected(),
                activity.tvCompass.isSelected()};
    }

    @Test
    public void startsWithTitleTabsPrayerTimesAndStatusBar() {
        assertEquals("Muslin", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_right).getVisibility());
        assertEquals("Prayer", activity.tvHome.getText().toString());
        assertEquals("Calendar", activity.tvCalendar.getText().toString());
        assertEquals("Compass", activity.tvCompass.getText().toString());
        assertArrayEquals(new boolean[]{true, false, false}, tabSelection());
        assertTrue(shown() instanceof PrayerTimesFragment);

        // The status bar has a fixed light colour, with the light-status-bar flag set so the
        // status icons are drawn dark.
        assertEquals(Color.parseColor("#f3e6c8"), activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // containsAll ignores order and any other messages; debug mode is logged as false in this
        // build.
        assertTrue(umengLogs().containsAll(Arrays.asList("init com.pelrorio.muslin 1 ",
                "setDebugMode false", "onResume MuslinActivity", "onPageStart PrayerTimesFragment")));
    }

    @Test
    public void tabsShowTheirFragmentAndRecordTheirEvent() {
        click(R.id.tv_calendar);
        assertTrue(shown() instanceof HijriCalendarFragment);
        assertArrayEquals(new boolean[]{false, true, false}, tabSelection());

        click(R.id.tv_compass);
        Fragment compass = shown();
        assertTrue(compass instanceof CompassFragment);
        assertArrayEquals(new boolean[]{false, false, true}, tabSelection());

        // Clicking the tab already shown records the event and changes nothing else.
        click(R.id.tv_compass);
        assertSame(compass, shown());
        assertArrayEquals(new boolean[]{false, false, true}, tabSelection());

        // Returning home switches back to the prayer times fragment and moves the selection to the
        // first tab.
        click(R.id.tv_home);
        assertTrue(shown() instanceof PrayerTimesFragment);
        assertArrayEquals(new boolean[]{true, false, false}, tabSelection());

        // Only onEvent messages are kept, so page and lifecycle logs do not affect the expected
        // sequence of five.
        List<String> events = new ArrayList<>();
        for (String message : umengLogs()) {
            if (message.startsWith("onEvent ")) {
                events.add(message);
            }
        }
        // The first tab's selection at start records Click_Tab_Home too.
        assertEquals(Arrays.asList("onEvent Click_Tab_Home", "onEvent Click_Tab_Calendar",
                "onEvent Click_Tab_Compass", "onEvent Click_Tab_Compass", "onEvent Click_Tab_Home"), events);
    }

    @Test
    public void aGrantedRequestKeepsOneLocationListenerAndNoneWhilePaused() {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // setup().pause() leaves the activity paused, as it is while the system permission dialog
        // is on top.
        ActivityController<MuslinActivity> controller = Robolectric.buildActivity(MuslinActivity.class).setup().pause();
        // The permission is granted in the shadow application first, so any permission check made
        // after the result passes.
        shadowOf(controller.get().getApplication()).grantPermissions(location);
        // As the permission dialog closes: the result comes, then the activity resumes.
        controller.get().onRequestPermissionsResult(1, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        ShadowLocationManager locationManager = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        // There is exactly one network request after both the result and the resume, so the two
        // paths must not register the listener twice.
        assertEquals(1, locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        controller.pause();
        // Pausing removes the request, and none remains.
        assertEquals(0, locationManager.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void shareOpensTheChooserWithTheShareText() {
        click(R.id.iv_right);
        // The share button starts a chooser, and the send intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("这是一段分享的文字", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeaves() {
        // With double-back-to-exit left unchanged from its default, the first press finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doubleBackToExitAsksForASecondPressWithinTwoSeconds() {
        // SystemClock is set by hand so the gaps between presses are exact.
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        activity.doubleBackToExit = true;

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Too late: this press counts as a first one again.
        SystemClock.setCurrentTimeMillis(1_800_000_002_001L);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // This press is 1999 ms after the previous one, inside the window, so there is no new
        // toast and the activity finishes. The window is measured from the last press, not the
        // first.
        SystemClock.setCurrentTimeMillis(1_800_000_004_000L);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
