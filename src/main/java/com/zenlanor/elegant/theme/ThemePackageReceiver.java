package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

/**
 * Reacts to removals of packages whose name matches one of the two theme prefixes and has the
 * owning MyThemes screen take the theme off its list.
 */
final class ThemePackageReceiver extends
		BroadcastReceiver {
	final MyThemes themes;

	private ThemePackageReceiver(MyThemes themes) {
		this.themes = themes;
	}

	/**
	 * The byte argument is ignored; it only gives the outer code a non-private constructor.
	 */
	ThemePackageReceiver(MyThemes themes, byte b) {
		this(themes);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
        if (null != uri) {
        	String sp = uri.getSchemeSpecificPart();
            if (null != sp && (sp.contains("com.zenlanor.cma.clauncher.theme.v")||sp.startsWith("com.theme.launcher.android."))) {
            	// The lookup runs later on the current thread's looper, not inside onReceive.
            	new Handler().post(new ThemeByIdLoader(this, sp));
            }
        }
	}
}
