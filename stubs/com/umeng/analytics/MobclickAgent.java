package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK, which is not served: it sends nothing, and logs each call
 * with its arguments under the tag "Umeng".
 */
public class MobclickAgent {
    static final String TAG = "Umeng";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        Log.i(TAG, "setCatchUncaughtExceptions " + catchExceptions);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "onEvent " + event + " " + params);
    }
}
