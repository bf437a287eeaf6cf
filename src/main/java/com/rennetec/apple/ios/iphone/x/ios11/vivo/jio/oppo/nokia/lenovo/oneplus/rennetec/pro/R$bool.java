/*
 * Declares three int constants spanning 2131296256 to 2131296258.
 * config_workspaceFadeAdjacentScreens, listed last, holds the lowest of them.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$bool {

	public static final int config_hardwareAccelerated = 2131296257;

	public static final int config_largeHeap = 2131296258;

	public static final int config_workspaceFadeAdjacentScreens = 2131296256;

	public R$bool() {
	}
}
