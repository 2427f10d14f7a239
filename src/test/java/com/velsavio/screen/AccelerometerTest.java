/*
 * Registers a fake accelerometer with the Robolectric sensor manager and sets the display rotation
 * before the activity starts. It then follows the shadow's listener list and the engine log
 * through enable, pause, resume, focus and disable.
 */
package com.velsavio.screen;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import com.velsavio.engine.Engine;
import com.velsavio.input.MCAccelerometer;
import com.velsavio.nativeJNI.cocojava;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest {
    /** setEnabled, pause/resume/focus switch the listener; a reading reaches the engine turned by the rotation. */
    @Test public void accelerometer() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(sensor);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ActivityController<cocojava> app = Screen.start();
        // Starting the activity alone registers no listener; registration waits for
        // setEnabled(true).
        assertTrue(sensors.getListeners().isEmpty());
        MCAccelerometer.setEnabled(true);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {1, 2, 3}).setTimestamp(7).build());
        // At ROTATION_90 the reading (1, 2, 3) is expected as (-2, 1, 3): x takes minus y, y takes
        // x and z is unchanged. The event timestamp 7 comes last, as a long.
        assertEquals(asList(-2f, 1f, 3f, 7L), Engine.last("MCAccelerometer.onAccelerometerChanged").args);
        app.windowFocusChanged(false).pause();
        assertTrue(sensors.getListeners().isEmpty());
        app.resume();
        // Resuming without focus keeps the listener off; it returns only once
        // windowFocusChanged(true) is called.
        assertTrue(sensors.getListeners().isEmpty());
        app.windowFocusChanged(true);
        assertEquals(1, sensors.getListeners().size());
        MCAccelerometer.setEnabled(false);
        assertTrue(sensors.getListeners().isEmpty());
    }
}
