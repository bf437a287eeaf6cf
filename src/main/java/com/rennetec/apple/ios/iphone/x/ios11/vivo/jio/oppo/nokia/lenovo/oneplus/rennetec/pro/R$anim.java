/*
 * Declares a fixed int identifier for each name as a public static final constant, and callers
 * read the fields directly with no state or logic involved. The 51 values run without gaps from
 * 2130968576 to 2130968626, in the same order as the names sorted by character code. Each value is
 * therefore unique here, and none falls inside the ranges used by the array, attr, bool, color or
 * integer classes.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * anim动画资源文件
 *
 */
public final class R$anim {

	/**
	 * First value of the run. Any field's value is 2130968576 plus its position in the listing, so
	 * fade_in, the fourteenth name (index 13), gets 2130968576 + 13 = 2130968589.
	 */
	public static final int activity_close_enter2 = 2130968576;

	public static final int activity_close_exit2 = 2130968577;

	public static final int activity_open_enter2 = 2130968578;

	public static final int activity_open_exit2 = 2130968579;

	public static final int appear_from_bottom = 2130968580;

	public static final int appear_from_top = 2130968581;

	public static final int bottom_push_in = 2130968582;

	public static final int bottom_push_in_layout = 2130968583;

	public static final int custom_menu_bg_fade_in = 2130968584;

	public static final int dialog_enter = 2130968585;

	public static final int dialog_exit = 2130968586;

	public static final int disappear_to_bottom = 2130968587;

	public static final int disappear_to_top = 2130968588;

	public static final int fade_in = 2130968589;

	public static final int fade_in_fast = 2130968590;

	public static final int fade_out = 2130968591;

	public static final int fade_out_fast = 2130968592;

	public static final int fade_out_search_menu_run = 2130968593;

	public static final int folder_hide = 2130968594;

	public static final int folder_show = 2130968595;

	/**
	 * Each field is a constant variable, so javac copies its number into every class that reads
	 * it. Changing a value here does not reach callers that are already compiled until they are
	 * recompiled.
	 */
	public static final int hold = 2130968596;

	public static final int left_in = 2130968597;

	public static final int left_push_translate_in = 2130968598;

	/**
	 * Names sort by character code, and '_' (0x5F) is lower than 'h', so menu_hide_with_alpha
	 * (2130968599) comes before menuhide (2130968600).
	 */
	public static final int menu_hide_with_alpha = 2130968599;

	public static final int menuhide = 2130968600;

	public static final int menushow = 2130968601;

	public static final int op_grow_from_top = 2130968602;

	public static final int op_grow_from_topright_to_bottomleft = 2130968603;

	public static final int op_popu_grow_from_bottom = 2130968604;

	public static final int op_popu_grow_from_top = 2130968605;

	public static final int op_popu_shrink_from_bottom = 2130968606;

	public static final int op_popu_shrink_from_top = 2130968607;

	public static final int op_shrink_from_bottom = 2130968608;

	public static final int op_shrink_from_bottomleft_to_topright = 2130968609;

	public static final int paged_view_click_feedback = 2130968610;

	public static final int pop_menu_in = 2130968611;

	public static final int pop_menu_out = 2130968612;

	public static final int right_in = 2130968613;

	public static final int scale_in_celllayout = 2130968614;

	public static final int scale_in_fast = 2130968615;

	public static final int scale_large_thumbnal_anima = 2130968616;

	public static final int scale_out_fast = 2130968617;

	public static final int scale_small_thumbnal_anima = 2130968618;

	public static final int search_refresh_rotate = 2130968619;

	public static final int slide_down = 2130968620;

	public static final int slide_left_uninstall = 2130968621;

	public static final int slide_up = 2130968622;

	public static final int timeweather_skin_slice_back_weather = 2130968623;

	public static final int timeweather_skin_slice_front_weather = 2130968624;

	public static final int wallpaper_preview_loading_anim = 2130968625;

	/**
	 * Highest value: 2130968626 - 2130968576 + 1 = 51, one value per field.
	 */
	public static final int weather_detail_loading_rotate = 2130968626;

	/**
	 * Empty public constructor; every member is static, so an instance carries nothing.
	 */
	public R$anim() {
	}
}
