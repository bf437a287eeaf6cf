/*
 * Declares 13 int constants whose values run without gaps from 2131361792 to 2131361804, in the
 * names' alphabetical order.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$array {

	/**
	 * A field's value is 2131361792 plus its index in the listing, so greet_morning, at index 4,
	 * is 2131361796.
	 */
	public static final int all_app_sort = 2131361792;

	public static final int effects_settings_list = 2131361793;

	public static final int effects_settings_value = 2131361794;

	public static final int greet_evening = 2131361795;

	public static final int greet_morning = 2131361796;

	public static final int keyguard_emergency_settings = 2131361797;

	public static final int live_wapaper_fragment_name = 2131361798;

	public static final int pic_wapaper_fragment_name = 2131361799;

	public static final int ringtone_fragment_names = 2131361800;

	public static final int sidebar_list = 2131361801;

	public static final int swipe_down_mode = 2131361802;

	public static final int workspace_row_setting_list = 2131361803;

	public static final int workspace_row_setting_value = 2131361804;

	public R$array() {
	}
}
