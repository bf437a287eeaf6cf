/*
 * Reports whether the running platform is API level KitKat or newer.
 */
package com.zenlanor.cma.clauncher.menu;

import android.os.Build;

public final class SdkVersion {

	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

}
