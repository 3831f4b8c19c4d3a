/*
 * Feeds fake accelerometer and gyroscope events through Robolectric's sensor manager to
 * ShakeDetector and RotateDetector and records what their callbacks report. Each detector
 * registers a listener with the context's sensor manager and hears only events sent while it is
 * registered. Once a detector fires, it stays silent until it is reactivated or registered again.
 * When its sensor or its rotate configuration is missing, register reports failure through the
 * callback.
 */
package com.kwad.sdk.core.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;


import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.service.TestServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorDetectorsTest {
    private Context context;
    private ShadowSensorManager sensors;
    /**
     * Collects callback messages in arrival order; JUnit makes a new instance per test, so each
     * test starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServices.putContext(context);
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * A detector can only find a sensor type that has been added here; the missing-sensor test
     * adds none.
     */
    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one event to every listener registered with the shadow manager. Timestamps are in
     * nanoseconds, and the rotate detector uses the gap between them to turn rates into angles.
     */
    private void send(Sensor sensor, long timestampNs, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(timestampNs).setValues(values).build());
    }

    @Test
    public void shakeFiresOnceAboveTheThresholdUntilReactivated() {
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        ShakeDetector detector = new ShakeDetector(5);
        detector.setListener(new ShakeListener() {
            @Override
            public void onShakeTriggered(double acceleration) {
                heard.add("shake " + Math.round(acceleration));
            }

            @Override
            public void onRegisterFailed() {
                heard.add("failed");
            }
        });
        detector.register(context);

        send(accelerometer, 1, 0.3f, 0, 9.9f);   // at rest: gravity and sensor noise
        assertTrue(heard.isEmpty());
        send(accelerometer, 2, 25, 0, 9.81f);  // filtered to (15.1, 0, 9.85), gravity off the magnitude
        send(accelerometer, 3, 25, 0, 9.81f);
        // Taking the filtered reading noted above, the square root of 15.1 squared plus 9.85
        // squared is about 18.0; less 9.81 that is about 8.2, which rounds to 8. The second strong
        // event adds nothing because the detector has already fired.
        assertEquals(List.of("shake 8"), heard);

        detector.reactivate();
        send(accelerometer, 4, 25, 0, 9.81f);
        // reactivate re-arms the detector, so the next strong event fires again.
        assertEquals(2, heard.size());

        detector.unregister(context);
        detector.reactivate();
        send(accelerometer, 5, 25, 0, 9.81f);
        // After unregister no events arrive, so reactivating alone brings no new shake.
        assertEquals(2, heard.size());
    }

    private static AdMatrixInfo.RotateDegreeInfo degrees(int degree, int direction) {
        AdMatrixInfo.RotateDegreeInfo info = new AdMatrixInfo.RotateDegreeInfo();
        info.rotateDegree = degree;
        info.direction = direction;
        return info;
    }

    @Test
    public void rotateFiresOncePastTheDegreeInTheAllowedDirectionOnly() {
        Sensor gyroscope = add(Sensor.TYPE_GYROSCOPE);
        AdMatrixInfo.RotateInfo info = new AdMatrixInfo.RotateInfo();
        info.x = degrees(30, 2);   // direction 2: turning the other way (negative) does not count
        info.y = degrees(0, 0);
        info.z = degrees(0, 0);
        RotateDetector detector = new RotateDetector(info);
        detector.setCallback(new RotateCallback() {
            @Override
            public void onRotateTriggered(String message) {
                heard.add(message);
            }

            @Override
            public void onRegisterFailed() {
                heard.add("failed");
            }
        });
        detector.register(context);

        // Gyroscope values are rates in radians per second and events are one second apart, so
        // each event after the first adds rate times one second; -1 rad/s gives about -57.3
        // degrees.
        long second = 1_000_000_000L;
        send(gyroscope, second, -1, 0, 0);
        send(gyroscope, 2 * second, -1, 0, 0);   // -57 degrees about x
        // Under direction 2 a negative turn does not count, however large.
        assertTrue(heard.isEmpty());

        detector.unregister(context);
        // Registering again starts the angle from zero: the later trigger at about 34 degrees
        // shows that the earlier -57 is not carried over.
        detector.register(context);
        send(gyroscope, 3 * second, 0.3f, 0, 0);
        send(gyroscope, 4 * second, 0.3f, 0, 0);  // 17 degrees
        assertTrue(heard.isEmpty());
        // At 0.3 rad/s each second adds about 17.19 degrees, so two steps reach about 34.38, past
        // the 30 set for x.
        send(gyroscope, 5 * second, 0.3f, 0, 0);  // 34 degrees
        send(gyroscope, 6 * second, 0.3f, 0, 0);
        // Only one message arrives although rotation keeps growing, so the detector fires once per
        // registration.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).contains("34.37"));
    }

    @Test
    public void detectorsHearWhenTheirSensorIsMissing() {
        // No accelerometer is added, and the rotate detector gets no configuration. Both report
        // failure during register, in call order.
        ShakeDetector shake = new ShakeDetector(0);
        shake.setListener(new ShakeListener() {
            @Override
            public void onShakeTriggered(double acceleration) {
            }

            @Override
            public void onRegisterFailed() {
                heard.add("shake");
            }
        });
        shake.register(context);
        RotateDetector rotate = new RotateDetector(null);
        rotate.setCallback(new RotateCallback() {
            @Override
            public void onRotateTriggered(String message) {
            }

            @Override
            public void onRegisterFailed() {
                heard.add("rotate");
            }
        });
        rotate.register(context);
        assertEquals(List.of("shake", "rotate"), heard);
    }
}
