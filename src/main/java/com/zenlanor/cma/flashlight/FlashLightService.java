/*
 * Runs the flashlight commands on a background Looper thread that it starts in onCreate.
 * onStartCommand waits until that thread has made its handler, then handles each action. ON and
 * OFF only record isOn and stop the service. FAIL, a layer toggle and an init probe are turned
 * into messages for ServiceHandler, which launches the torch or backlight activity, or probes the
 * camera, and then stops the service. onDestroy quits the looper, ending the thread.
 */
package com.zenlanor.cma.flashlight;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

/**
 * @see com.zenlanor.cma.flashlight.FlashLightLayer
 */
public class FlashLightService extends Service implements Runnable {

	/**
	 * Static so that the layer, the handler and the receivers all read one value; it is written
	 * only when an ACTION_STATUS_ON or ACTION_STATUS_OFF command arrives.
	 */
	public static boolean isOn = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(null, this, "FlashLightService").start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The handler is created on the background thread, so this polls every 100 ms until it
		// exists; without the wait, messages could not be sent yet.
		while (handler == null) {
			synchronized (this) {
				try {
					wait(100);
				} catch (InterruptedException ex) {
				}
			}
		}

		if (intent == null) {
			return Service.START_NOT_STICKY;
		}
		if (intent.getAction().equals(FlashLightConstants.ACTION_STATUS_ON)) {
			isOn = true;
			stopSelf();
		} else if (intent.getAction().equals(
				FlashLightConstants.ACTION_STATUS_OFF)) {
			isOn = false;
			stopSelf();
		} else if (intent.getAction().equals(
				FlashLightConstants.ACTION_STATUS_FAIL)) {
			Message msg = handler.obtainMessage();
			msg.arg1 = startId;
			msg.what = MSG_SWITCH_TORCH;
			handler.sendMessage(msg);
		} else if (intent.getAction().equals(
				FlashLightConstants.ACTION_LAYER_TO_SERVICE)) {
			Message msg = handler.obtainMessage();
			msg.arg1 = startId;
			// MSG_OFF means the light is off now, so the handler turns it on; MSG_ON means it is
			// on, so the handler turns it off.
			if (!isOn) {
				msg.what = MSG_OFF;
			} else {
				msg.what = MSG_ON;
			}
			handler.sendMessage(msg);
		} else if (intent.getAction().equals(
				FlashLightConstants.ACTION_SERVICE_INIT)) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_INIT;
			handler.sendMessage(msg);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (FlashLightConstants.DEBUG)
			Log.e("xxx", "  flashLightService  onDestroy  this:" + this);
		// Waits for the looper in the same way, so quitting it always ends the background thread.
		while (looper == null) {
			synchronized (this) {
				try {
					wait(100);
				} catch (InterruptedException ex) {
				}
			}
		}
		this.looper.quit();
	}

	@Override
	public void run() {
		// The handler is built after Looper.prepare, so it is bound to this thread's looper, and
		// every message is handled here.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND
				+ Process.THREAD_PRIORITY_LESS_FAVORABLE);
		Looper.prepare();
		looper = Looper.myLooper();
		handler = new ServiceHandler(this);
		Looper.loop();
		if (FlashLightConstants.DEBUG)
			Log.e("xxx", "  flashLightService  run  this:" + this);
	}

	private volatile Looper looper;
	private volatile ServiceHandler handler;

	// true when the camera cannot be opened
	static boolean isCameraAbsent() {
		boolean isAbscent = true;
		try {
			Camera camera = Camera.open();
			if (camera != null) {
				camera.release();
				isAbscent = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAbscent;
	}

	static int MSG_OFF = 0;
	static int MSG_ON = 1;
	static int MSG_SWITCH_TORCH = 2;
	static int MSG_INIT = 4;
	/**
	 * Decided once by ServiceHandler on the first message; being static, it keeps its value across
	 * service instances.
	 */
	static int mode = FlashMode.UNKNOWN;

	final void openBackLightActivity() {
		Intent intent = new Intent();
		intent.setClass(this.getBaseContext(), FlashLightBackLightActivity.class);
		// NEW_TASK is required because the activity is started from a service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
