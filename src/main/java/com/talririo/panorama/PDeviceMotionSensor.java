/*
 * Registers for the rotation-vector sensor at game rate and turns each reading into a quaternion
 * (x, y, z, w) for the listener. mRunning guards start and stop so repeated calls neither register
 * twice nor unregister when idle. onPause records whether the sensor was running, so onResume
 * restarts it only in that case.
 */
package com.talririo.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PDeviceMotionSensor implements SensorEventListener{
	private Context mContext;
	private DeviceMotionListener mListener;
	private Sensor mDMSensor;
	private String TAG = "PDeviceMotionSensor";
	private boolean mRunning = false;
	private boolean mRunning_onPause = false;
	private long mLastMotionTime = 0;
	private long mCount = 0;
	public interface DeviceMotionListener {
		void onDeviceMotionChanged(float v0, float v1, float v2, float v3);
	}
    
	public PDeviceMotionSensor(Context ctx, DeviceMotionListener listener) {
		super();
		mContext = ctx;
		mListener = listener;
	}
	
	public void start() {
		if(mRunning == false) {
			startInternal();
			mRunning = true;
		}
	}
	
	private void startInternal() {
		SensorManager sm = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
		if(mDMSensor == null) {
			// The sensor is looked up once and cached for later starts.
			mDMSensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		}
		sm.registerListener(this, mDMSensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void stop() {
		if(mRunning == true) {
			stopInternal();
			mRunning = false;
		}
	}
	
	private void stopInternal() {
		SensorManager sm = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
		// Removes every registration of this listener with the SensorManager.
		sm.unregisterListener(this);
	}
	
	public void onPause() {
		if(mRunning) {
			mRunning_onPause = true;
			stop();
		}
		else {
			mRunning_onPause = false;
		}
	}
	
	public void onResume() {
		if(mRunning_onPause) {
			mRunning_onPause = false;
			start();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// v0, v1, v2, v3 = x, y, z, cos(theta/2)
		if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
			float v[] = event.values;
			float x = v[0];
			float y = v[1];
			float z = v[2];
			float w;
			// Some devices report only three values. Because the quaternion is unit length, w is
			// rebuilt as sqrt(1 − x² − y² − z²); for example, x=0.6, y=z=0 gives sqrt(0.64)=0.8. A
			// non-positive remainder from rounding becomes 0.
			if(v.length >= 4) {
				w = v[3];
			}
			else {
				float value = 1 - x * x - y * y - z * z;
				if(value > 0) {
					w = (float)Math.sqrt(value);
				}
				else {
					w = 0;					
				}
			}
			
			mListener.onDeviceMotionChanged(x, y, z, w);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
