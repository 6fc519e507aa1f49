package com.quanolin.androidutils;

import android.app.Activity;
import android.os.Bundle;

/**
 * The host's part, as an Android activity (or a game engine's player activity) does it: it creates
 * the library's classes with itself as the Context and drives the compass listener from its
 * lifecycle.
 */
public class ExampleActivity extends Activity {
	CompassQualityListener compassListener;
	CustomVibration vibration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		compassListener = new CompassQualityListener(this);
		vibration = new CustomVibration(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		compassListener.registerListener();
	}

	@Override
	protected void onPause() {
		compassListener.unregisterListener();
		super.onPause();
	}
}
