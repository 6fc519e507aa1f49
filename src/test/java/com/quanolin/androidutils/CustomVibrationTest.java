/*
 * Robolectric tests check that CustomVibration forwards a vibrate request to the system Vibrator,
 * and that without a vibrator service it reports none and vibrate does nothing. The first test
 * uses the instance ExampleActivity creates in onCreate.
 */
package com.quanolin.androidutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class CustomVibrationTest {

	@Test
	public void vibratesForTheRequestedTime() {
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).create().get();
		// The shadow records whether vibration started and for how long.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

		assertTrue(activity.vibration.hasVibrator());
		activity.vibration.vibrate(250);
		assertTrue(vibrator.isVibrating());
		// The shadow keeps the requested duration, so 250 passed in must come back as 250.
		assertEquals(250, vibrator.getMilliseconds());
	}

	@Test
	public void withoutAVibratorServiceNothingVibrates() {
		// Returning null for every system service mimics a device without a vibrator.
		CustomVibration vibration = new CustomVibration(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		});
		assertFalse(vibration.hasVibrator());
		// There is no assertion; the test passes as long as the call returns without throwing.
		vibration.vibrate(250);
	}
}
