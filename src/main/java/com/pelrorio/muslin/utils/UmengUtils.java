/*
 * Wraps the MobclickAgent analytics SDK so that screens and actions are reported by name. init
 * sets up the SDK and its debug options. onResume and onPause are meant to be called from a
 * screen's matching lifecycle callbacks, and startPage and endPage bracket a page using its
 * EventEnum name. Every event method ends in MobclickAgent.onEvent, with or without a string
 * parameter map.
 */
package com.pelrorio.muslin.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Debug logging and uncaught-exception capture both follow AppUtils.isDebug, so crash
        // capture is on exactly when that call returns true.
        MobclickAgent.setDebugMode(AppUtils.isDebug(context));
        MobclickAgent.setCatchUncaughtExceptions(AppUtils.isDebug(context));
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void startPage(EventEnum e) {
        MobclickAgent.onPageStart(e.getName());
    }

    public static void endPage(EventEnum e) {
        MobclickAgent.onPageEnd(e.getName());
    }


    public static void recordEnumEvent(Context context, EventEnum e) {
        recordEvent(context, e.getName());
    }

    public static void recordEnumEventWithParams(Context context, EventEnum e,
                                                 Map<String, String> params) {
        // Copies into a HashMap because recordEventWithParams only accepts a HashMap. A null
        // params map makes putAll throw a NullPointerException.
        HashMap<String, String> tempParams = new HashMap<>();
        tempParams.putAll(params);
        recordEventWithParams(context, e.getName(), tempParams);
    }

    public static void recordEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    public static void recordEventWithParams(Context context, String event,
                                             HashMap<String, String> params) {
        MobclickAgent.onEvent(context, event, params);
    }

    /**
     * Each constant carries the string that is actually reported. End reports "end", which differs
     * from its constant name.
     */
    public enum EventEnum {
        Click_Tab_Home("Click_Tab_Home"), // 首页
        Click_Tab_Calendar("Click_Tab_Calendar"),
        Click_Tab_Compass("Click_Tab_Compass"),
        End("end");

        private String mEventName;

        EventEnum(String name) {
            mEventName = name;
        }

        public String getName() {
            return mEventName;
        }

    }
}
