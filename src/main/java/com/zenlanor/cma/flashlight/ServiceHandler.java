/*
 * Runs on the service's background thread and handles one message per service start. On the first
 * message it fixes FlashLightService.mode to TORCH or BACKLIGHT. It then launches the matching
 * activity for a toggle, falls back to the backlight activity after a torch failure, or answers an
 * init probe, and finally stops the service.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
	final FlashLightService service;

	/**
	 * The handler binds to the looper of the constructing thread, which is the service's
	 * background thread.
	 */
	ServiceHandler(FlashLightService flashLightService) {
		super();
		service = flashLightService;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// decide once whether the camera flash can be used as a torch
		if (FlashLightService.mode == FlashMode.UNKNOWN) {
			boolean fail = true;
			String manufacturer = android.os.Build.MANUFACTURER;
			String model = android.os.Build.MODEL;

			boolean cameraFailed = manufacturer.equalsIgnoreCase("samsung") && model.equalsIgnoreCase("GT-I9003");
			if (!cameraFailed) {
				PackageManager pm = service.getApplicationContext()
									.getPackageManager();
				fail = !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

				manufacturer = android.os.Build.MANUFACTURER;
				model = android.os.Build.MODEL;

				cameraFailed = manufacturer.equalsIgnoreCase("samsung") && model.equalsIgnoreCase("GT-I9003");

				manufacturer = android.os.Build.MANUFACTURER;
				model = android.os.Build.MODEL;
				cameraFailed = cameraFailed
										|| (manufacturer.equalsIgnoreCase("alps") && model.equalsIgnoreCase("XOLO A700"));
				if (cameraFailed) {
					fail = !fail; // 使用排斥的逻辑
				}
			}
			FlashLightService.mode = fail ? FlashMode.BACKLIGHT : FlashMode.TORCH;
		}

		// A light that is off is turned on: torch mode launches the torch activity with EXTRA_ON,
		// and backlight mode opens the backlight activity.
		if (FlashLightService.MSG_OFF == msg.what) {
			if (FlashLightService.mode == FlashMode.TORCH) {
				Intent intent = new Intent();
				intent.putExtra(FlashLightConstants.EXTRA_TAG,
									FlashLightConstants.EXTRA_ON);
				intent.setClass(service.getBaseContext(), FlashLightTorchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
			} else {
				service.openBackLightActivity();
			}
		} else if (FlashLightService.MSG_ON == msg.what) {
			// Only torch mode launches anything here; in backlight mode the light goes off when
			// the backlight activity is destroyed.
			if (FlashLightService.mode == FlashMode.TORCH) {
				try {
					Intent intent = new Intent();
					intent.putExtra(FlashLightConstants.EXTRA_TAG,
										FlashLightConstants.EXTRA_OFF);
					intent.setClass(service.getBaseContext(), FlashLightTorchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
				} catch (Exception ignore) {
				}
			}
		} else if (FlashLightService.MSG_SWITCH_TORCH == msg.what) {
			// Sent after the torch activity reports FAIL, so a flash that fails at run time falls
			// back to screen light.
			service.openBackLightActivity();
		} else if (FlashLightService.MSG_INIT == msg.what) {
			// While the light is on, the camera is held, so ON is re-broadcast instead of probing
			// the camera; the early return still stops the service.
			if (FlashLightService.isOn) {
				Intent intent = new Intent(FlashLightConstants.ACTION_STATUS_ON);
				service.sendBroadcast(intent);
				service.stopSelf();
				return;
			}
			Intent intent = new Intent(FlashLightConstants.ACTION_SERVICE_INIT);
			// The "init" extra is true when the camera could not be opened; StatusReceiver stores
			// it as the layer's unavailable flag.
			boolean camera = FlashLightService.isCameraAbsent();
			if (camera) {
				intent.putExtra("init", true);
				service.sendBroadcast(intent);
			} else {
				intent.putExtra("init", false);
				service.sendBroadcast(intent);
			}
		}
		// The no-argument stopSelf stops the service after every message.
		service.stopSelf();
	}
}
