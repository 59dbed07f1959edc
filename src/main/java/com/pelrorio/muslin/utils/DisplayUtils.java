package com.pelrorio.muslin.utils;

import android.content.Context;

public class DisplayUtils {
    /**
     * The system's status bar height in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 for a missing resource, which the check below treats as no
        // status bar.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
