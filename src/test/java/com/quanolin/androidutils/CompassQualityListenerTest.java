/*
 * Robolectric tests check that CompassQualityListener registers for the magnetic-field sensor,
 * turns accuracy reports into a calibrated flag judged against a threshold, and registers nothing
 * without a compass or sensor service. Each test adds a compass to the shadowed SensorManager and
 * fakes reports by calling onAccuracyChanged on whichever listeners are registered at that moment,
 * so an unregistered listener hears nothing. The lifecycle test goes through ExampleActivity,
 * whose onResume and onPause register and unregister the listener.
 */
package com.quanolin.androidutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassQualityListenerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The assertions expect listeners built from this context or from the activity to register
	 * with the SensorManager behind this shadow.
	 */
	private final ShadowSensorManager sensors =
			shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

	private Sensor addCompass() {
		// Without an added sensor of this type the listener finds no compass, as the last test
		// relies on.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(compass);
		return compass;
	}

	/** What the SensorManager does on a new accuracy: tells each registered listener. */
	private void reportAccuracy(Sensor sensor, int accuracy) {
		// Only listeners registered at call time receive the report.
		for (SensorEventListener listener : sensors.getListeners()) {
			listener.onAccuracyChanged(sensor, accuracy);
		}
	}

	@Test
	public void calibrationStatusFollowsAccuracyReportsWhileTheActivityIsResumed() {
		Sensor compass = addCompass();
		ActivityController<ExampleActivity> controller =
				Robolectric.buildActivity(ExampleActivity.class).create().start().resume();
		CompassQualityListener listener = controller.get().compassListener;
		assertTrue(sensors.hasListener(listener, compass));
		// Before any report the listener counts as uncalibrated.
		assertFalse(listener.isCompassCalibrated());

		// HIGH meets the default threshold of HIGH, so the flag turns true.
		reportAccuracy(compass, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		assertTrue(listener.isCompassCalibrated());
		assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, listener.getCompassAccuracy());

		// LOW falls below HIGH, so the flag drops back to false.
		reportAccuracy(compass, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
		assertFalse(listener.isCompassCalibrated());
		assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_LOW, listener.getCompassAccuracy());

		// ExampleActivity.onPause calls unregisterListener.
		controller.pause();
		assertFalse(sensors.hasListener(listener));
		reportAccuracy(compass, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		// The HIGH report reached no listener, so the stored LOW still decides the flag.
		assertFalse(listener.isCompassCalibrated());
	}

	@Test
	public void settingTheThresholdRejudgesTheLastAccuracy() {
		Sensor compass = addCompass();
		CompassQualityListener listener = new CompassQualityListener(context);
		assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, listener.getCalibrationThreshold());
		listener.registerListener();
		// MEDIUM is below the default HIGH, so the listener stays uncalibrated.
		reportAccuracy(compass, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
		assertFalse(listener.isCompassCalibrated());

		// No new report arrives; lowering the threshold to MEDIUM re-judges the stored MEDIUM as
		// calibrated.
		listener.setCalibrationThreshold(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
		assertTrue(listener.isCompassCalibrated());

		listener.setCalibrationThreshold(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		assertFalse(listener.isCompassCalibrated());
	}

	@Test
	public void withoutACompassOrSensorServiceNothingIsRegistered() {
		CompassQualityListener noCompass = new CompassQualityListener(context);
		noCompass.registerListener();
		assertTrue(sensors.getListeners().isEmpty());
		assertFalse(noCompass.isCompassCalibrated());
		// Unregistering a listener that never registered must not throw.
		noCompass.unregisterListener();

		// A compass now exists, so only the missing service can explain why nothing registers.
		addCompass();
		// Returning null for every system service mimics a device without a sensor service.
		CompassQualityListener noService = new CompassQualityListener(new ContextWrapper(context) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		});
		noService.registerListener();
		noService.unregisterListener();
		assertTrue(sensors.getListeners().isEmpty());
		assertFalse(noService.isCompassCalibrated());
	}
}
