/*
 * Runs UmengUtils.init once when the process starts, and holds static location state that other
 * screens read, such as the compass.
 */
package com.pelrorio.muslin.app;

import android.app.Application;
import android.location.Location;

import com.pelrorio.muslin.utils.UmengUtils;

public class MuslinApp extends Application {

    /**
     * Stays null until some other code stores a fix; CompassFragment skips its qibla update while
     * it is null.
     */
    public  static Location lastLocation;
    public static boolean locationPermissionGranted=false;

    @Override
    public void onCreate() {
        super.onCreate();
        UmengUtils.init(this);
    }
}
