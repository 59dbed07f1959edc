package com.pelrorio.muslin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    /**
     * True when the installed app is debuggable, i.e. a debug build.
     */
    public static boolean isDebug(Context context) {
        // Read from the installed package's flags at run time, not from a build constant.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
