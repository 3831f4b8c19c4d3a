/*
 * Detects when the device has been turned past a configured angle around any axis by integrating
 * gyroscope readings. GyroListener converts each angular-velocity sample into degrees using the
 * time since the previous event and adds them to rotation. updateMaxRotation and
 * checkRotateThreshold then run on the same shared arrays. The first axis whose total passes its
 * limit in an allowed direction disarms the detector and calls the RotateCallback once with a
 * message holding the peak angles. register resets the state and re-arms the detector.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.SensorHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.util.Arrays;

public final class RotateDetector {
	/**
	 * Cleared once the callback fires. Later events still integrate but neither update peaks nor
	 * fire again until register.
	 */
	private volatile boolean active = true;

	@Nullable
	private GyroListener sensorListener;

	/**
	 * Computed in float precision and then widened to double, so it is close to, but not exactly,
	 * 1e-9.
	 */
	private double nsToSecScale = 1.0f / 1000000000.0f;
	private long lastTimestamp = 0;
    /**
     * Per-axis degrees, with indices 0 to 2 matching values[0..2] of the event. maxRotation keeps
     * the signed value with the largest magnitude seen.
     */
    private double[] maxRotation = { 0, 0, 0 };
    private double[] rotation = { 0, 0, 0 };

    /**
     * Reads callback at the moment of failure, so a callback set after register is still told.
     */
    private final SensorHelper.RegisterCallback failedCallback = new SensorHelper.RegisterCallback() {
        @Override
        public final void onFailed() {
            if (callback != null) {
                callback.onRegisterFailed();
            }
        }
    };

    public RotateDetector(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    @Nullable
    private RotateCallback callback;
    private AdMatrixInfo.RotateInfo rotateInfo;

    /**
     * A lastTimestamp of 0 makes the next event only a baseline, so no rotation is integrated
     * across the gap before registration.
     */
    private void resetState() {
        Arrays.fill(maxRotation, 0.0);
        Arrays.fill(rotation, 0.0);
        lastTimestamp = 0;
    }

    private void updateMaxRotation() {
        if (!active) {
            return;
        }

        if (Math.abs(rotation[0]) > Math.abs(maxRotation[0])) {
            maxRotation[0] = rotation[0];
        }
        if (Math.abs(rotation[1]) > Math.abs(maxRotation[1])) {
            maxRotation[1] = rotation[1];
        }
        if (Math.abs(rotation[2]) > Math.abs(maxRotation[2])) {
            maxRotation[2] = rotation[2];
        }
    }

    private void checkRotateThreshold() {
        if (!active) {
            return;
        }
        if (rotateInfo == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        // Any single axis passing is enough. rotateInfo.x, y and z must all be non-null here.
        if (!isRotatedBeyond(0, rotateInfo.x.rotateDegree, rotateInfo.x.direction)
                && !isRotatedBeyond(1, rotateInfo.y.rotateDegree, rotateInfo.y.direction)
                && !isRotatedBeyond(2, rotateInfo.z.rotateDegree, rotateInfo.z.direction)) {
            return;
        }

        active = false;
        callback.onRotateTriggered(buildRotationMessage());
    }

    /**
     * Interleaves decoded labels with the three peak values.
     */
    private String buildRotationMessage() {
        return new StringBuilder(StringDecoder.decode("GE0VDFZV")).append(maxRotation[0]).append(StringDecoder.decode("T00UDFY=")).append(maxRotation[1]).append(StringDecoder.decode("T00XDFY=")).append(maxRotation[2]).append(StringDecoder.decode("Hg==")).toString();
    }

	public final void register(Context context) {
        if (context == null) {
            return;
        }

        // Resetting before re-arming keeps angles from an earlier session from triggering the new
        // one.
        resetState();
        active = true;

        if (sensorListener == null) {
            sensorListener = new GyroListener();
        }

        SensorHelper.getInstance().registerListener(2, 2, sensorListener, failedCallback);
	}

	/**
	 * The listener is dropped, so the next register creates a fresh GyroListener.
	 */
	public final synchronized void unregister(Context context) {
        if (context == null) {
            return;
        }

        if (sensorListener == null) {
            return;
        }
        SensorHelper.getInstance().unregisterListener(sensorListener);
        sensorListener = null;
	}

	public final class GyroListener implements SensorEventListener {
		@Override
		public final void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			double dT;
			double dX;
			double dY;
			double dZ;
			// Example: events 20,000,000 ns apart with x = 1.0 rad/s give dT 0.02 s and dX of
			// about 1.15 degrees.
			if (lastTimestamp != 0) {
				// integrate angular velocity over the elapsed time (nanoseconds -> seconds)
				dT = (event.timestamp - lastTimestamp) * nsToSecScale;
				dX = Math.toDegrees(x * dT);
				dY = Math.toDegrees(y * dT);
				dZ = Math.toDegrees(z * dT);

                rotation[0] += dX;
                rotation[1] += dY;
                rotation[2] += dZ;

                updateMaxRotation();
                checkRotateThreshold();
			}

			// Stored even for the first event, so that event becomes the baseline for the next.
			lastTimestamp = event.timestamp;
		}

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

    public final void setRotateInfo(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    public final void setCallback(@Nullable RotateCallback callback) {
        this.callback = callback;
    }

	/**
	 * True when the axis has turned at least condition degrees with an allowed sign. Direction 1
	 * rejects positive rotation, direction 2 rejects negative, and any other value accepts both. A
	 * condition of zero or less disables the axis. With condition 30 and direction 1, -35 gives
	 * true and 35 gives false.
	 */
	private boolean isRotatedBeyond(int index, double condition, int direction) {
        if (condition > 0) {
            if (Math.abs(rotation[index]) >= condition) {
                if ((rotation[index] > 0 && direction == 1) || (rotation[index] < 0 && direction == 2)) {
                    return false;
                }
                return true;
            }
        }

        return false;
	}
}
