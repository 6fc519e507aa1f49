package com.quanolin.androidutils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * 
 * A class to provide configurable feedback when calibration level of compass
 * is acceptable. The user of this class must call registerListener() and
 * unregisterListener() in the onResume and onPause methods of the parent
 * activity, for example.
 *
 */
public class CompassQualityListener implements SensorEventListener {
    private static final String TAG = "COMPASS-LISTENER";

    private SensorManager sensorManager = null;
    private Sensor compass = null;
    
    // booleans and values
    private boolean compassCalibrated = false;
    /**
     * Starts at 0, the unreliable status, so nothing counts as calibrated before the first
     * callback unless the threshold is set to 0 or below.
     */
    private int compassAccuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
    /**
     * Accuracy is compared with >=, so a threshold of SENSOR_STATUS_ACCURACY_MEDIUM (2) accepts
     * readings of 2 and 3.
     */
    private int calibrationThreshold = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    private Context context;


	/**
	 * A missing sensor service or compass is only logged, and registerListener() then does
	 * nothing.
	 */
	public CompassQualityListener(Context context) {
		this.context = context;
		
	    sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
	    
	    if (null != sensorManager) {
	    	compass = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    	
	    	if (null == compass) {
	    		Log.e(TAG, "Unable to acquire compass sensor.");
	    	}
	    } else {
	    	Log.e(TAG, "Unable to get the Sensor Manager.");
	    }
	    
	}
	
	
    public void registerListener() {
    	// Without a compass no callbacks arrive, so isCompassCalibrated() keeps its last value.
    	if (null != sensorManager  &&  null != compass) {
        	Log.d(TAG, "Registering the listener.");
        	sensorManager.registerListener(this, compass, SensorManager.SENSOR_DELAY_NORMAL);
    	}
    }

    public void unregisterListener() {
    	// Removes this listener from all its sensors; only the manager is checked.
    	if (null != sensorManager  ) {
        	Log.d(TAG, "Unregistering the listener.");
        	sensorManager.unregisterListener(this);
    	}
    }
    
    
    public int getCalibrationThreshold() {
    	return this.calibrationThreshold;
    }

    public void setCalibrationThreshold( int threshold ) {
    	this.calibrationThreshold = threshold;
    	
    	// re-evaluate the last known accuracy against the new threshold right away
    	this.compassCalibrated = (this.compassAccuracy >= this.calibrationThreshold);
    }
    
    
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	// the threshold defaults to SENSOR_STATUS_ACCURACY_HIGH
		this.compassCalibrated = (accuracy >= this.calibrationThreshold);
		this.compassAccuracy = accuracy;
		
    	Log.d(TAG, "Accuracy of sensor '" + sensor.getName() + "' changed to: " + accuracy);
    	
    	if ( this.compassCalibrated ) {
    		Log.d(TAG, "This is considered to be calibrated.");
    	} else {
            Log.d(TAG, "This is NOT considered to be calibrated.");
    	}
    	
	}

	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// nothing to do here; only the accuracy is of interest.
	}
	
	
	public boolean isCompassCalibrated() {
		return this.compassCalibrated;
	}
	
	
	public int getCompassAccuracy() {
		return this.compassAccuracy;
	}
	

}
