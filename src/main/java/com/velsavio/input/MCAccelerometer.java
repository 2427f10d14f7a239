/*
 * Forwards accelerometer readings to native code, with the x and y axes turned to match the
 * display rotation. One static instance is created when the class loads, and all state is static
 * and shared by its callbacks. init must run first: it fetches the sensor manager, the sensor and
 * the starting rotation, and adds the instance to the activity as a listener. setEnabled records
 * whether readings are wanted, while pause, resume and window focus decide when the sensor
 * listener is actually attached.
 */
package com.velsavio.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;

public class MCAccelerometer extends AbstractActivityListener implements SensorEventListener {
    
    private static MCAccelerometer instance = new MCAccelerometer();
    
    private static SensorManager mSensorManager = null;
    private static Sensor mAccelerometer = null;
    private static int mRotation = Surface.ROTATION_0;
    private static Display display = null;

    private static boolean isEnabled = false;
    private static boolean isRegistered = false;
    private static boolean mHasWindowFocus = false;
    private static boolean mResumeOnFocus = false;
    
    
    private MCAccelerometer() {
    }
    
    public static void init(VelsavioAndroidActivity activity) {
        // Set first so that if getRotation throws NoSuchMethodError, readings are still turned as
        // for a 90-degree display.
        mRotation = Surface.ROTATION_90;
        
        // get the sensor manager
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        
        // get our accelerometer
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        
        // get the window manager
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        
        try {
            // get the default display
            display = windowManager.getDefaultDisplay();
            // get the initial rotation
            mRotation = display.getRotation();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        
        // add accelerometer implementation as a listener
        activity.addListener(instance);
    }
    
    public static void setEnabled(boolean enabled) {
        isEnabled  = enabled;
        
        // check what we should do
        if (isEnabled) {
            instance.register();
        } else {
            instance.unregister();
        }
    }
    
    // register the sensor listener
    private void register() {
        // Both flags are checked so the sensor is added at most once and never while disabled.
        if (!isRegistered && isEnabled) {
            isRegistered = true;
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    // unregister the sensor listener
    private void unregister() {
        // Makes unregister a no-op when nothing is attached, such as a pause after
        // setEnabled(false).
        if (isRegistered) {
            isRegistered = false;
            mSensorManager.unregisterListener(this);
        }
    }
    
     @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The device axes are turned by the display rotation, so the game sees them as the screen
        // is held.
        float x = event.values[0], y = event.values[1];
        // ROTATION_0 matches no case and leaves the values unchanged. At ROTATION_90, a reading
        // x=1, y=2 becomes x=-2, y=1.
        switch (mRotation) {
            case Surface.ROTATION_90: x = -event.values[1]; y = event.values[0]; break;
            case Surface.ROTATION_180: x = -event.values[0]; y = -event.values[1]; break;
            case Surface.ROTATION_270: x = event.values[1]; y = -event.values[0]; break;
        }
        // z is passed unturned, and the timestamp is the event's time in nanoseconds.
        onAccelerometerChanged(x, y, event.values[2], event.timestamp);
    }

    private static native void onAccelerometerChanged(float x, float y, float z, long timestamp);

    @Override
    public void onPause() {
        // isEnabled is kept, so a later resume can attach the sensor again.
        unregister();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        
        mHasWindowFocus = hasFocus;
        // Registers here only when onResume found no focus and deferred the work.
        if (mHasWindowFocus && mResumeOnFocus) {
            mResumeOnFocus = false;
            register();
        }        
    }
    
    @Override
    public void onResume () {
        
        // Without focus, registering waits for onWindowFocusChanged through mResumeOnFocus.
        if (mHasWindowFocus) {
            mResumeOnFocus = false;
            register();
        } else {
            mResumeOnFocus = true;
        }
    }
    
}
