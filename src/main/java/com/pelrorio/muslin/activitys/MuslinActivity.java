/*
 * Main screen with a title bar and three tabs for prayer times, a Hijri calendar and a compass,
 * each tab swapping a pre-built fragment into the content container. selectTab replaces the
 * container only when the tab changes, while needsTransaction forces the first home fragment in at
 * start. On each resume it checks for or asks for location permission and requests a network
 * location fix, stores it in MuslinApp.lastLocation and passes it to the compass fragment; onPause
 * removes the listener. The right title button opens a share chooser.
 */
package com.pelrorio.muslin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasania.hijri.caldroid.HijriCalendarFragment;
import com.pelrorio.muslin.R;
import com.pelrorio.muslin.app.MuslinApp;
import com.pelrorio.muslin.fragment.CompassFragment;
import com.pelrorio.muslin.fragment.PrayerTimesFragment;
import com.pelrorio.muslin.utils.UmengUtils;
import com.rey.material.widget.ImageButton;

import java.util.Calendar;

public class MuslinActivity extends BaseActivity{

    @BindView(R.id.iv_left)
    ImageButton ivLeft;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageButton ivRight;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.tv_compass)
    TextView tvCompass;

    /**
     * Fragment placed in the container by the next transaction in selectTab.
     */
    private Fragment currentFragment;
    /**
     * All three fragments are built with the activity, so returning to a tab reuses the same
     * instance and any state it holds.
     */
    private Fragment homeFragment = new PrayerTimesFragment();
    private Fragment calendarFragment = new HijriCalendarFragment();
    private Fragment compassFragment = new CompassFragment();

    /**
     * Id of the selected tab view, compared in selectTab to skip redundant replacements.
     */
    private int currentTabId;
    /**
     * Kept so onPause and the next requestLocation can remove it; a new one replaces it on each
     * request.
     */
    private LocationListener locationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText(R.string.app_name);
        ivRight.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvHome.setOnClickListener(this);
        tvCalendar.setOnClickListener(this);
        tvCompass.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // currentTabId already equals home here, so selectTab's equality check would skip the
        // commit; setting needsTransaction forces the first fragment in.
        currentTabId = R.id.tv_home;
        needsTransaction = true;
        currentFragment = homeFragment;
        updateTabSelection(true, false, false);
        selectTab(R.id.tv_home);
        // Calendar.MONTH is zero-based, so adding 1 turns January (0) into 1.
        Bundle calendarArgs = new Bundle();
        Calendar calendar = Calendar.getInstance();
        calendarArgs.putInt("month", calendar.get(Calendar.MONTH) + 1);
        calendarArgs.putInt("year", calendar.get(Calendar.YEAR));
        calendarArgs.putBoolean("enableSwipe", true);
        calendarArgs.putBoolean("sixWeeksInCalendar", true);
        calendarFragment.setArguments(calendarArgs);
    }

    @Override
    public void onClick(View v) {
        // Only the three tab ids are handled; any other click is ignored.
        switch (v.getId()) {
            case R.id.tv_home:
            case R.id.tv_calendar:
            case R.id.tv_compass:
                selectTab(v.getId());
                break;

        }
    }

    /**
     * Forces a fragment replace in selectTab, which always resets it to false afterwards.
     */
    private boolean needsTransaction;

    private void selectTab(int tabId) {
        switch (tabId) {
            case R.id.tv_home:
                if (tabId != currentTabId) {
                    needsTransaction = true;
                    currentTabId = tabId;

                    currentFragment = homeFragment;
                    updateTabSelection(true, false, false);
                }

                // The analytics event is recorded even when the tab was already selected.
                UmengUtils.recordEnumEvent(context, UmengUtils.EventEnum.Click_Tab_Home);
                break;
            case R.id.tv_calendar:
                if (tabId != currentTabId) {
                    needsTransaction = true;
                    currentTabId = tabId;

                    currentFragment = calendarFragment;
                    updateTabSelection(false, true, false);
                }

                UmengUtils.recordEnumEvent(context, UmengUtils.EventEnum.Click_Tab_Calendar);
                break;
            case R.id.tv_compass:
                if (tabId != currentTabId) {
                    needsTransaction = true;
                    currentTabId = tabId;

                    currentFragment = compassFragment;
                    updateTabSelection(false, false, true);
                }

                UmengUtils.recordEnumEvent(context, UmengUtils.EventEnum.Click_Tab_Compass);
                break;
        }

        if (needsTransaction) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes the outgoing fragment from the container, so its view is torn down
            // and rebuilt when its tab is chosen again.
            fragmentTransaction.replace(R.id.container_content, currentFragment);

            fragmentTransaction.commit();
        }

        needsTransaction = false;
    }

    private void updateTabSelection(boolean home, boolean calendar, boolean compass) {
        tvHome.setSelected(home);
        tvCalendar.setSelected(calendar);
        tvCompass.setSelected(compass);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestLocation runs right after the check even while a permission request is pending;
        // it registers only if a permission is already held, and onRequestPermissionsResult calls
        // it again after a grant.
        checkLocationPermission();
        requestLocation();
    }

    @Override
    protected void onPause() {
        // After the base pause, location updates are stopped so no fix arrives while the screen is
        // in the background.
        super.onPause();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is set only when both coarse and fine are held; otherwise both are
            // requested under code 1, which onRequestPermissionsResult matches.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                MuslinApp.locationPermissionGranted = true;

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                        1);

            }
        } else {
            // Before API 23 permissions are granted at install, so the flag is set directly.
            MuslinApp.locationPermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both results must be granted; their order follows the array in
            // checkLocationPermission, coarse then fine.
            case 1:
                // an interrupted request delivers empty results
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MuslinApp.locationPermissionGranted = true;
                } else {
                    MuslinApp.locationPermissionGranted = false;
                }
        }
        // A grant starts a new location request; a denial only shows a toast.
        if (MuslinApp.locationPermissionGranted) {
            requestLocation();
        } else {
            Toast.makeText(this, "no permission", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.NETWORK_PROVIDER;
        Log.e("provider", provider);
        // A listener from an earlier request that got no fix is dropped before the new one.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.d("TAG", location.getLatitude() + "," + location.getLongitude());
                    // Stored in a shared static so the latest fix stays reachable after this
                    // listener is gone.
                    MuslinApp.lastLocation = location;
                    // Forwarded only when the compass fragment implements LocationListener and is
                    // attached to an activity.
                    if (compassFragment instanceof LocationListener && compassFragment.getActivity() != null) {
                        ((LocationListener) compassFragment).onLocationChanged(location);
                    }
                }
                // Removing itself after the first callback makes this a one-shot fix; the next
                // resume asks again.
                locationManager.removeUpdates(this);
            }
        };
        // Either fine or coarse permission is enough to register here, while
        // checkLocationPermission needs both to set its flag.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Minimum interval 1000 ms and minimum distance 1000 m; since the listener removes
            // itself after one update, these matter only until the first fix.
            locationManager.requestLocationUpdates(provider, 1000, 1000, locationListener);
        }
    }


    /**
     * Wired by the view binding class, which calls this when the right title button is clicked.
     */
    @OnClick(R.id.iv_right)
    public void onShare(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "这是一段分享的文字");
        Intent shareIntent = Intent.createChooser(sendIntent, "分享");
        startActivity(shareIntent);
    }
}
