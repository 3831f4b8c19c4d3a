/*
 * Resolves the SensorManager from the SDK's host context on every call, and registers or
 * unregisters listeners on it through one shared instance.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwad.sdk.service.ServiceProvider;

/**
 * Registers listeners with the device's SensorManager; the callback hears when a sensor can't be had.
 * Its sensor ids are its callers': 1 the accelerometer (shake), 2 the gyroscope (rotate).
 */
public final class SensorHelper {
    /**
     * Holds no state of its own; the instance only gives callers an object to call.
     */
    private static final SensorHelper INSTANCE = new SensorHelper();

    public interface RegisterCallback {
        void onFailed();
    }

    public static SensorHelper getInstance() {
        return INSTANCE;
    }

    private static SensorManager manager() {
        Context context = ServiceProvider.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerListener(int sensorType, int rate, SensorEventListener listener, RegisterCallback callback) {
        SensorManager manager = manager();
        // Any sensorType other than 2 falls back to the accelerometer, so 1 and unknown ids behave
        // alike.
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(sensorType == 2 ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER);
        // Failure covers no context, no sensor of that kind and a refused registration; on success
        // the callback is not called.
        if (sensor == null || !manager.registerListener(listener, sensor, rate)) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Removes the listener from every sensor it was registered on; does nothing when the host
     * context is gone.
     */
    public void unregisterListener(SensorEventListener listener) {
        SensorManager manager = manager();
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }
}
