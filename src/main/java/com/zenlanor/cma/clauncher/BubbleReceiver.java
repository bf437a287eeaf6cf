/*
 * Broadcast receiver that turns badge broadcasts into launcher work. One action forwards a
 * notification type and a package name to the launcher handler. A second action calls clearBadges.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class BubbleReceiver extends BroadcastReceiver {

	private BubbleReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The byte argument is ignored. It only makes this constructor visible in the package, while
	 * the one-argument constructor stays private.
	 */
	BubbleReceiver(Launcher launcher, byte marker) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(TextUtils.equals(action, "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble")){
			final String package_name = intent.getStringExtra("notify_msg_package_name");
			final int notification_type = intent.getIntExtra("notify_msg_type", -1);
			// An intent without notify_msg_type gets the default -1 and is dropped. The package
			// name may still be null.
			if(notification_type != -1){
				// The type goes in arg1, arg2 is 0, and the package name is the message object.
				launcher.mHandler.obtainMessage(74020, notification_type, 0, package_name).sendToTarget();
			}
		}else if(TextUtils.equals(action, "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble.clear")){
			launcher.clearBadges();
		}
	}

	final Launcher launcher;
}
