/*
 * Detects a shake from accelerometer events. AccelerometerListener smooths each sample with a
 * low-pass filter, takes the vector magnitude and subtracts standard gravity. It compares the rest
 * with threshold. The first sample at or above it clears active and calls the ShakeListener once;
 * reactivate or register arms the detector again. Registration goes through SensorHelper, and its
 * failures are forwarded to the listener.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.SensorHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.util.Random;

public final class ShakeDetector {
	/**
	 * Subtracted from the magnitude of each filtered sample.
	 */
	private static float gravity = 9.81F;
	private static double gravityTolerance = 0.01;

	/**
	 * Volatile so that changes made by reactivate or register are seen by the sensor callback.
	 */
	private volatile boolean active = true;

	@Nullable
	private AccelerometerListener sensorListener;

	@Nullable
	private ShakeListener listener;
	private float threshold;

    /**
     * Reads listener at the moment of failure, so a listener set after register is still told.
     */
    private final SensorHelper.RegisterCallback failedCallback = new SensorHelper.RegisterCallback() {
        @Override
        public final void onFailed() {
            if (listener != null) {
                listener.onRegisterFailed();
            }
        }
    };

	/**
	 * A threshold of zero or less becomes 5 m/s² beyond gravity.
	 */
	public ShakeDetector(float triggerThreshold) {
		if (triggerThreshold <= 0) {
			triggerThreshold = 5;
		}
		threshold = triggerThreshold;
	}

	/**
	 * Re-arms after a trigger without touching the registration or the filter history.
	 */
	public final synchronized void reactivate() {
		active = true;
	}

	public final void register(Context context) {
		if (context == null) {
			Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
			return;
		}
		active = true;
		if (sensorListener == null) {
			sensorListener = new AccelerometerListener();
		}
        SensorHelper.getInstance().registerListener(1, 2, sensorListener, failedCallback);
	}

	/**
	 * Dropping the listener also drops its filter history, so the next register starts unsmoothed.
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

	public final class AccelerometerListener implements SensorEventListener {
		private final float[] gravityEstimate = new float[] { 0, 0, 9.8F };
		private boolean hasSensor = false;
		private final float[] lastFiltered = new float[] { 0, 0, 0 };
		private Random random;

		public AccelerometerListener() {
			if (ComponentsManager.get(DevelopMangerComponents.class) != null) {
				hasSensor = false;
            }
		}

		private void sampleAcceleration() {
			if (random == null) {
				random = new Random();
			}

			int number = random.nextInt(100);
			if (number == 1) {
				processAcceleration(gravityEstimate);
			}
		}

		private void processAcceleration(float[] values) {
			// The filtered values are written back into the array passed in, which here is the
			// event's own values array.
			lowPassFilter(values);
			double acceleration = Math.abs(Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]));
			// the device's own acceleration: gravity taken off the magnitude
			acceleration = Math.abs(acceleration - ShakeDetector.gravity);
			// Example with threshold 5: a filtered magnitude of 15.2 gives 5.39 and triggers,
			// while 12.0 gives 2.19 and does not.
			if (active && acceleration >= threshold && listener != null) {
				active = false;
				listener.onShakeTriggered(acceleration);
			}
		}

		private boolean isNearGravity(float[] values) {
			return Math.abs(Math.abs(Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2])) - gravity) <= ShakeDetector.gravityTolerance;
		}

		// blends the new sample with the previous one; the first sample is taken as is
		private void lowPassFilter(float[] newEstimate) {
			float smoothing = 1.0f;
			// An all-zero history counts as no sample yet. Otherwise the new sample gets weight
			// 0.6 and the previous result 0.4; for example, previous z 10 and new z 20 give 16.
			if (!(lastFiltered[0] == 0 && lastFiltered[1] == 0 && lastFiltered[2] == 0)) {
				smoothing = 0.6f;
			}
			float nSmoothing = 1.0f - smoothing;
			newEstimate[0] = newEstimate[0] * smoothing + lastFiltered[0] * nSmoothing;
			newEstimate[1] = newEstimate[1] * smoothing + lastFiltered[1] * nSmoothing;
			newEstimate[2] = newEstimate[2] * smoothing + lastFiltered[2] * nSmoothing;
			// The blended result becomes the history for the next sample.
			System.arraycopy(newEstimate, 0, lastFiltered, 0, 3);
		}

		@Override
		public final void onSensorChanged(SensorEvent sensorEvent) {
			processAcceleration(sensorEvent.values);
			if (hasSensor) {
				sampleAcceleration();
			}
		}

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}

	/**
	 * Unlike the constructor, this applies no default for a value of zero or less. A threshold of
	 * 0 makes any sample trigger while the detector is armed.
	 */
	public final void setThreshold(float value) {
		threshold = value;
	}

	public final void setListener(@Nullable ShakeListener listener) {
		this.listener = listener;
	}
}
