/*
 * Calls each UmengUtils entry point once and compares the lines the MobclickAgent and UMConfigure
 * classes log under the tag "Umeng", so the test proves both which SDK calls each utility makes,
 * in what order, and with which arguments.
 */
package com.pelrorio.muslin.utils;

import static org.junit.Assert.assertEquals;

import com.pelrorio.muslin.activitys.MuslinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UmengUtilsTest {

    @Test
    public void eachCallReachesTheAnalyticsStandInWithItsArguments() {
        MuslinActivity activity = Robolectric.buildActivity(MuslinActivity.class).setup().get();
        // Clears log lines written while the activity started, so only the calls below are
        // compared.
        ShadowLog.reset();

        // One init call gives three lines in fixed order: UMConfigure.init with the package name
        // and device type 1, then debug mode off and uncaught-exception catching off.
        UmengUtils.init(activity);
        UmengUtils.onResume(activity);
        UmengUtils.onPause(activity);
        // Page calls log the page name "end" for EventEnum.End, while events log the enum name
        // unchanged, such as Click_Tab_Calendar.
        UmengUtils.startPage(UmengUtils.EventEnum.End);
        UmengUtils.endPage(UmengUtils.EventEnum.End);
        UmengUtils.recordEnumEvent(activity, UmengUtils.EventEnum.Click_Tab_Calendar);
        // An unmodifiable map: the utility copies it and leaves it as it was.
        Map<String, String> params = Collections.singletonMap("tab", "compass");
        UmengUtils.recordEnumEventWithParams(activity, UmengUtils.EventEnum.Click_Tab_Compass, params);
        assertEquals(Collections.singletonMap("tab", "compass"), params);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            logged.add(item.msg);
        }
        // The parameter map is logged in its toString form, {tab=compass}, after the event name.
        assertEquals(Arrays.asList("init com.pelrorio.muslin 1 ", "setDebugMode false",
                "setCatchUncaughtExceptions false", "onResume MuslinActivity", "onPause MuslinActivity",
                "onPageStart end", "onPageEnd end", "onEvent Click_Tab_Calendar",
                "onEvent Click_Tab_Compass {tab=compass}"), logged);
    }
}
