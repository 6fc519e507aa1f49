/*
 * Looks up the system vibration service once at construction and lets callers check for vibration
 * hardware or vibrate; when that lookup returns null, hasVibrator reports false and vibrate does
 * nothing.
 */
package com.quanolin.androidutils;

import android.content.Context;
import android.os.Vibrator;

public class CustomVibration {
	private Context context;
	private Vibrator vibrator;

	public CustomVibration(Context context) {
		this.context = context;
		// grab the vibrator object now
		vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
	}


	public boolean hasVibrator() {
		boolean result = false;
		
		if ( null != vibrator ) {
			result = vibrator.hasVibrator();
		}
		
		return result;
	}
	

	/*
	 * vibrate for requested milliseconds
	 * 
	 */
	public void vibrate( long milliseconds ) {
	
		if ( null != vibrator ) {
			// The duration goes to the platform unchecked, so zero or negative values are not
			// filtered here.
			vibrator.vibrate(milliseconds);
		}
	
	}
	

}
