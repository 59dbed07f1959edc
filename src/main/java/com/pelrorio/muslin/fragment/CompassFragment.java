/*
 * Compass screen. While resumed, it listens to the orientation sensor and rotates compassImg
 * against the device heading. When MuslinApp.lastLocation is set, it also derives a qibla angle
 * from the current coordinates and the fixed target coordinates, and writes that angle into
 * testText. sensorManager is fetched in initListeners, which runs inside onCreateView. The
 * listener is registered in onResume and unregistered in onPause, so both depend on that earlier
 * step.
 */
package com.pelrorio.muslin.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.app.MuslinApp;
import com.pelrorio.muslin.utils.ToastDialogUtils;

public class CompassFragment extends BaseFragment implements SensorEventListener,LocationListener {
    @BindView(R.id.compassImg)
    ImageView compassImg;
    private SensorManager sensorManager;
    /**
     * End angle of the previous heading animation. Each new animation starts here, so the image
     * turns smoothly instead of jumping back.
     */
    private float lastHeadingRotation=0f;
    private float lastQiblaRotation=0f;

    /**
     * Stay at -1 until a location has been read from MuslinApp.
     */
    double latitude=-1 , longitude=-1;
    double kaabaLatitude= 21.422483;
    double kaabaLongitude= 39.826181;

    float heading,bearing,qiblaRotation;
    @BindView(R.id.testText)
    TextView testText;
    String displayText;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compass;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        sensorManager=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each sensor event at this rate starts a new 210 ms rotation from the angle where the
        // last one ended.
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_GAME);
    }
    // Calculates qibla bearing in degrees
    public float calculateQiblaBearing(double latitude, double longitude, double kaabaLatitude, double kaabaLongitude) {
        // X is the latitude difference. Y is the longitude difference scaled by the cosine of the
        // current latitude, which shrinks east-west degrees toward the poles.
        double X = kaabaLatitude - latitude;
        double Y = (kaabaLongitude - longitude) * Math.cos(Math.toRadians(latitude));
        // atan2(X, Y) measures the angle from east toward north. For example, a point on the
        // target's latitude at longitude 0 gives X = 0 and Y > 0, so the result is 0 degrees.
        return (float)Math.toDegrees(Math.atan2(X, Y));
    }
    @Override
    protected void refreshData() {


    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // values[0] is the azimuth in degrees, rounded here to a whole degree.
        heading=Math.round(sensorEvent.values[0]);


        // Rotating by the negative heading turns the dial opposite to the device, so the image's
        // north keeps pointing north. The pivot is the image centre (0.5, 0.5).
        RotateAnimation ra = new RotateAnimation(

                lastHeadingRotation,
                -heading,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);

        // Keeps the image at its end angle, because a view animation otherwise snaps back when it
        // finishes.
        ra.setFillAfter(true);

        compassImg.startAnimation(ra);
        lastHeadingRotation = -heading;
        if (MuslinApp.lastLocation!=null){
        latitude=MuslinApp.lastLocation.getLatitude();
         longitude=MuslinApp.lastLocation.getLongitude();
         bearing=calculateQiblaBearing(latitude,longitude,kaabaLatitude,kaabaLongitude);
         // Adds the heading to the east-based bearing and subtracts 90 to reference north. For
         // example, heading 0 and bearing 0 give -90, which is stored negated as 90 and shown as
         // 90.0° clockwise.
         qiblaRotation=Math.round(sensorEvent.values[0])+bearing-90;
        RotateAnimation qibla = new RotateAnimation(

                lastQiblaRotation,
                -qiblaRotation,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        qibla.setDuration(210);

        qibla.setFillAfter(true);

        lastQiblaRotation = -qiblaRotation;
        displayText = lastQiblaRotation +"°" +" Clockwise From North";
        testText.setText(displayText);


        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Recomputes the bearing from the shared static location and then shows a short toast.
        if (MuslinApp.lastLocation!=null){
            latitude=MuslinApp.lastLocation.getLatitude();
            longitude=MuslinApp.lastLocation.getLongitude();
            bearing=calculateQiblaBearing(latitude,longitude,kaabaLatitude,kaabaLongitude);
            ToastDialogUtils.showShortTextToast(context, "获取位置");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
