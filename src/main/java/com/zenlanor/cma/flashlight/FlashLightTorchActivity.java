/*
 * Turns the camera flash on or off from an almost invisible activity. An EXTRA_ON launch opens the
 * camera and waits for the preview surface; surfaceCreated then sets torch mode, starts the
 * preview and finishes. The camera is kept in a static field, so the light stays on after the
 * activity is gone. An EXTRA_OFF launch reuses that camera to switch the flash off and release it.
 * Each outcome is reported through broadcastStatus or a FAIL command to the service.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.switches.FlashLightSwitch;

import java.io.IOException;

/**
 * Flash torch will not send back message from broadcast. It send message after
 * camera.start or onDestroy.
 */
public class FlashLightTorchActivity extends BaseLauncherActivity implements
		SurfaceHolder.Callback {

	private static String TAG = "FlashLightTorchActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// we make the activity be transparent for user
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Example: a 1080 by 1920 display gives a 10 by 19 window.
		attrs.height = (int) (display.getHeight() * 0.01);
		attrs.width = (int) (display.getWidth() * 0.01);
		attrs.alpha = 0f;
		attrs.dimAmount = 0f;
		getWindow().setAttributes(attrs);
		setContentView(R.layout.flashlight_torch_activity);

		preview = (SurfaceView) findViewById(R.id.preview);

		// The off branch runs wholly in onCreate: the camera from the earlier on-launch is
		// switched to FLASH_MODE_OFF, stopped and released, torchStarted is reset, OFF is reported
		// and the activity finishes without waiting for a surface.
		if (getIntent().getExtra(FlashLightConstants.EXTRA_TAG).equals(
				FlashLightConstants.EXTRA_ON)) {
			openCamera();
		} else {
			openCamera();
			try {
				if (cameraParams != null) {
					cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cameraParams);
				}
			} catch (Exception localException) {
			}
			try {
				camera.setPreviewCallback(null);
			} catch (Exception ignore) {
			} catch (Error ignore) {
			}
			try {
				camera.stopPreview();
				camera.release();
				camera = null;
				torchStarted = false;
				broadcastStatus(FlashLightConstants.ACTION_STATUS_OFF);
			} catch (Exception localException) {
			}
			finish();
		}
	}

	/**
	 * A camera already held in the static field skips the loop. A null from Camera.open is
	 * retried; an exception, or the counter passing five, ends with ACTION_STATUS_FAIL and finish.
	 */
	private void openCamera() {
		int cameraOpenTimes = 0;
		while (camera == null) {
			try {
				camera = Camera.open();
			} catch (Exception e1) {
				e1.printStackTrace();
				broadcastStatus(FlashLightConstants.ACTION_STATUS_FAIL);
				finish();
				return;
			}
			cameraOpenTimes++;
			if (cameraOpenTimes > 5) {
				broadcastStatus(FlashLightConstants.ACTION_STATUS_FAIL);
				finish();
				return;
			}
		}

		if (camera == null) {
			broadcastStatus(FlashLightConstants.ACTION_STATUS_FAIL);
			finish();
		} else {
			try {
				// Without parameters the flash mode cannot be set, so the camera is released and
				// FAIL is reported.
				cameraParams = camera.getParameters();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cameraParams == null) {
				camera.release();
				camera = null;
				broadcastStatus(FlashLightConstants.ACTION_STATUS_FAIL);
				finish();
			} else {
				// The torch is switched on only later, in surfaceCreated, once the preview surface
				// exists.
				previewHolder = preview.getHolder();
				previewHolder.addCallback(this);
				previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guarded by the static torchStarted, so a surface created while the torch is already
		// running changes nothing. When torch mode is supported, ON is reported before the preview
		// starts; when it is not, the camera is released and FAIL goes only to the service, which
		// opens the backlight activity, without a broadcast.
		if (!torchStarted) {
			try {
				if (cameraParams.getSupportedFlashModes().contains(
						Camera.Parameters.FLASH_MODE_TORCH)) {
					try {
						camera.setPreviewDisplay(previewHolder);
						cameraParams
								.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(cameraParams);
						broadcastStatus(FlashLightConstants.ACTION_STATUS_ON);
					} catch (Exception e) {
						camera.release();
						camera = null;
						broadcastStatus(FlashLightConstants.ACTION_STATUS_FAIL);
						finish();
						return;
					}
				} else {
					cameraParams
							.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cameraParams);
					try {
						camera.setPreviewDisplay(null);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					camera.stopPreview();
					camera.release();
					camera = null;
					torchStarted = false;
					Intent intent = new Intent();
					intent.setClass(this, FlashLightService.class);
					intent.setAction(FlashLightConstants.ACTION_STATUS_FAIL);
					startService(intent);
					finish();
					return;
				}
			} catch (Exception ignore) {
			}
			// A startPreview failure also goes to the service as FAIL alone, leaving the service
			// to fall back to the backlight activity.
			try {
				camera.startPreview();
			} catch (Exception e1) {
				Intent intent = new Intent();
				intent.setClass(this, FlashLightService.class);
				intent.setAction(FlashLightConstants.ACTION_STATUS_FAIL);
				startService(intent);
				finish();
				return;
			}
			// Finishing leaves the camera open in the static field, which keeps the flash lit.
			torchStarted = true;
			finish();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only ON and OFF are also passed to FlashLightSwitch; every status goes to the service, which
	 * updates isOn or, for FAIL, opens the backlight activity, and out as a broadcast to
	 * StatusReceiver.
	 */
	private void broadcastStatus(String action) {
		if (action.equals(FlashLightConstants.ACTION_STATUS_ON)) {
			FlashLightSwitch.sendStatusBroadcast(this,
					"com.zenlanor.cma.flash.statusReceiver.on");
		} else if (action.equals(FlashLightConstants.ACTION_STATUS_OFF)) {
			FlashLightSwitch.sendStatusBroadcast(this,
					"com.zenlanor.cma.flash.statusReceiver.off");
		}
		Intent intent = new Intent();
		intent.setClass(this, FlashLightService.class);
		intent.setAction(action);
		startService(intent);
		sendBroadcast(new Intent(action));
	}

	/**
	 * Static so the camera and started flag survive from the launch that turns the light on to the
	 * launch that turns it off.
	 */
	private static Camera camera = null;
	private static boolean torchStarted = false;
	Camera.Parameters cameraParams;
	private SurfaceHolder previewHolder;
	SurfaceView preview;
}
