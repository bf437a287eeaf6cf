/*
 * Lights the screen as the fallback flashlight: a title-less, keep-screen-on activity that reports
 * the light as on while it exists and off once it is destroyed, and restores the brightness it
 * found at start.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;

public class FlashLightBackLightActivity extends BaseLauncherActivity {
	int savedBrightness = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before anything else can change the brightness, so onDestroy has the starting value
		// to put back.
		savedBrightness = com.zenlanor.cma.DeviceUtils.getBrightness(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flashlight_backlight_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sendAction(FlashLightConstants.ACTION_STATUS_ON);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The saved value is written back both to this window and to the system setting.
		com.zenlanor.cma.DeviceUtils.setWindowBrightness(this,savedBrightness);
		com.zenlanor.cma.DeviceUtils.setBrightnessSetting(getContentResolver(), savedBrightness);
		sendAction(FlashLightConstants.ACTION_STATUS_OFF);
	}

	/**
	 * Each status goes to FlashLightService, which records it in isOn, and also out as a
	 * broadcast, which StatusReceiver turns into the on or off icon.
	 */
	private void sendAction(String action) {
		Intent intent = new Intent();
		intent.setClass(this, FlashLightService.class);
		intent.setAction(action);
		startService(intent);
		sendBroadcast(new Intent(action));
	}

}
