/*
 * Each constant identifies one XML resource by its integer ID; the eleven values rise by one from
 * 2131034112 in the order declared, and, being compile-time constants, they are copied into any
 * class that uses them.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$xml {
	public static final int advanced_content = 2131034112;
	public static final int appearance_content = 2131034113;
	public static final int classify_group = 2131034114;
	public static final int classify_group_regular = 2131034115;
	public static final int default_workspace = 2131034116;
	public static final int first_screen = 2131034117;
	public static final int icon_custom_content = 2131034118;
	public static final int notification_content = 2131034119;
	public static final int preferences_ds = 2131034120;
	public static final int second_screen = 2131034121;
	public static final int styles_setting = 2131034122;

}
