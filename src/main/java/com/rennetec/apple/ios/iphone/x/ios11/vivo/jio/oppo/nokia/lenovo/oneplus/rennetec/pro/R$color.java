/*
 * Declares 175 int constants, one per name, as public static final fields with no state or logic.
 * Of these, 168 run without gaps from 2131427328 to 2131427495 in name order by character code.
 * The other seven are scattered through the listing and take the next block, 2131427496 to
 * 2131427502. All 175 values are therefore distinct, and none falls inside the ranges used by the
 * anim, array, attr, bool or integer classes. Because each field is a compile-time constant,
 * callers hold copies of these numbers and must be recompiled after any value changes.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$color {

	/**
	 * First by name, but it takes 2131427496, the value right after the main run ends at
	 * y3c_color's 2131427495. It opens the seven-entry block.
	 */
	public static final int all_apps_dialog_button_font = 2131427496;

	/**
	 * Start of the main run. A run entry's value is 2131427328 plus its position counted among run
	 * names only, so app_press, next in the run, is 2131427329.
	 */
	public static final int app_normal = 2131427328;

	public static final int app_press = 2131427329;

	public static final int appsearch_locate = 2131427330;

	public static final int appwidget_error_color = 2131427331;

	public static final int b1_color = 2131427332;

	public static final int b1b_color = 2131427333;

	public static final int b2_color = 2131427334;

	/**
	 * '_' (0x5F) sorts above digits but below lowercase letters. So b2_color_transparent, at
	 * 2131427335, comes before b2a_color at 2131427336, and b5_color, at 2131427342, comes before
	 * b_color.
	 */
	public static final int b2_color_transparent = 2131427335;

	public static final int b2a_color = 2131427336;

	public static final int b2b_color = 2131427337;

	public static final int b2c_color = 2131427338;

	public static final int b2d_color = 2131427339;

	public static final int b2e_color = 2131427340;

	public static final int b3_color = 2131427341;

	public static final int b5_color = 2131427342;

	/**
	 * b_color is the sixteenth run entry (index 15), giving 2131427328 + 15 = 2131427343.
	 */
	public static final int b_color = 2131427343;

	public static final int b_color_30 = 2131427344;

	public static final int b_color_50 = 2131427345;

	public static final int b_color_90 = 2131427346;

	public static final int background_tab_main = 2131427347;

	public static final int background_titlebar_main = 2131427348;

	public static final int background_titlebar_wallPaper = 2131427349;

	public static final int beauty_search_frame_background = 2131427350;

	public static final int beauty_search_info_txv_background = 2131427351;

	public static final int beautycenter_background_backboard_pressed = 2131427352;

	public static final int beautycenter_background_effects_pressed = 2131427353;

	public static final int beautycenter_background_ringtone_pressed = 2131427354;

	public static final int beautycenter_background_theme_pressed = 2131427355;

	public static final int beautycenter_background_wallpaper_pressed = 2131427356;

	public static final int beautycenter_tab_background_color = 2131427357;

	public static final int beautycenter_tab_background_highlight_color = 2131427358;

	public static final int beautyentrance_titlebar_deepgreen = 2131427359;

	public static final int beautyentrance_titlebar_lightgreen = 2131427360;

	public static final int beautyentrance_titlebar_text_deepgreen = 2131427361;

	public static final int beautyentrance_titlebar_text_white = 2131427362;

	public static final int blue1_color = 2131427363;

	public static final int blue1a_color = 2131427364;

	public static final int blue1b_color = 2131427365;

	public static final int blue1c_color = 2131427366;

	public static final int blue1d_color = 2131427367;

	public static final int blue2a_color = 2131427368;

	public static final int blue3_color = 2131427369;

	public static final int blue3a_color = 2131427370;

	public static final int blue3b_color = 2131427371;

	public static final int blue4_color = 2131427372;

	public static final int bubble_dark_background = 2131427373;

	/**
	 * The ten categoty_item_ entries run from 2131427374 to 2131427383, so item n is 2131427374 +
	 * n. For example, categoty_item_7 is 2131427381.
	 */
	public static final int categoty_item_0 = 2131427374;

	public static final int categoty_item_1 = 2131427375;

	public static final int categoty_item_2 = 2131427376;

	public static final int categoty_item_3 = 2131427377;

	public static final int categoty_item_4 = 2131427378;

	public static final int categoty_item_5 = 2131427379;

	public static final int categoty_item_6 = 2131427380;

	public static final int categoty_item_7 = 2131427381;

	public static final int categoty_item_8 = 2131427382;

	public static final int categoty_item_9 = 2131427383;

	public static final int color_cover_bg = 2131427384;

	public static final int color_download_btn = 2131427385;

	public static final int color_tab_text_normal = 2131427386;

	public static final int common_item_pressed_background_color = 2131427387;

	public static final int custom_dialog_bottom_button_divider = 2131427388;

	public static final int custom_dialog_title_divider = 2131427389;

	public static final int default_theme_list_background_color = 2131427390;

	public static final int default_theme_preview_background_color = 2131427391;

	public static final int delete_target_hover_tint = 2131427392;

	public static final int desktop_setting_bg = 2131427393;

	public static final int desktop_setting_category_bg = 2131427394;

	public static final int desktop_setting_divider = 2131427395;

	public static final int desktop_setting_item_pressed = 2131427396;

	public static final int dialog_list_divider_line_color = 2131427397;

	public static final int dialog_ok_color = 2131427398;

	public static final int divide_line_subject = 2131427399;

	/**
	 * Outside the main run, this is second in the seven-entry block at 2131427497. Within the run,
	 * the value after divide_line_subject's 2131427399 goes to drag_view_multiply_color,
	 * 2131427400.
	 */
	public static final int download_item_textview_color = 2131427497;

	public static final int download_item_theme_textview_color = 2131427498;

	public static final int drag_view_multiply_color = 2131427400;

	public static final int free_theme_text_color = 2131427401;

	public static final int green1_color = 2131427402;

	public static final int green2_color = 2131427403;

	public static final int grey1_color = 2131427404;

	public static final int grey1a_color = 2131427405;

	public static final int grey1b_color = 2131427406;

	public static final int grey1c_color = 2131427407;

	public static final int grey1d_color = 2131427408;

	public static final int grey2_color = 2131427409;

	public static final int grey4_color = 2131427410;

	public static final int grey_color_item = 2131427411;

	public static final int homeshortcut_text_color_entered = 2131427412;

	public static final int hotseat_bg = 2131427413;

	public static final int icon_text_color_drawer = 2131427414;

	public static final int icon_text_color_wallpaper = 2131427415;

	public static final int info_target_hover_tint = 2131427416;

	public static final int keyguard_setting_item_pressed = 2131427417;

	public static final int launcher_adapterview_cache_hint_color = 2131427418;

	public static final int light_drak = 2131427419;

	public static final int list_item_press_color = 2131427420;

	public static final int market_indicator_color_50 = 2131427421;

	public static final int market_indicator_title_normal = 2131427422;

	public static final int menu_item_divider = 2131427423;

	public static final int menu_item_textview_default_text_color = 2131427424;

	public static final int menu_item_textview_pressed_text_color = 2131427425;

	public static final int payed_theme_text_color = 2131427426;

	public static final int picks_color = 2131427427;

	/**
	 * Outside the main run, at 2131427499. The next run name, quick_all_switches_background,
	 * follows picks_color directly, with 2131427428 after 2131427427.
	 */
	public static final int privacy_btn_text_color_selector = 2131427499;

	public static final int quick_all_switches_background = 2131427428;

	public static final int quick_switches_background = 2131427429;

	/**
	 * This entry and rabbishclear_item_title_color_selector take 2131427500 and 2131427501 in the
	 * seven-entry block, in the same order as their names.
	 */
	public static final int rabbishclear_item_subtitle_color_selector = 2131427500;

	public static final int rabbishclear_item_title_color_selector = 2131427501;

	public static final int ringtone_list_divider_color = 2131427430;

	public static final int ringtone_list_item_control_panel_background = 2131427431;

	public static final int ringtone_main_background = 2131427432;

	public static final int search_menu_item_pressed = 2131427433;

	public static final int search_menu_result_item_app_size_text_color = 2131427434;

	public static final int search_menu_result_item_btn_disable = 2131427435;

	public static final int search_menu_result_item_btn_pressed = 2131427436;

	public static final int search_menu_uninstall_btn_default = 2131427437;

	public static final int search_menu_uninstall_btn_pressed = 2131427438;

	public static final int search_recommend_theme = 2131427439;

	public static final int search_word_item_bg_1 = 2131427440;

	public static final int search_word_item_bg_2 = 2131427441;

	public static final int search_word_item_bg_3 = 2131427442;

	public static final int search_word_item_bg_4 = 2131427443;

	public static final int search_word_item_bg_5 = 2131427444;

	public static final int select_app_btn_normal = 2131427445;

	public static final int select_app_btn_pressed = 2131427446;

	public static final int settings_shortcut_bg = 2131427447;

	public static final int seventy_percent_transparent = 2131427448;

	public static final int solid_quick_switches_selector_off = 2131427449;

	public static final int solid_quick_switches_selector_on = 2131427450;

	public static final int solid_switches_selector_off = 2131427451;

	public static final int solid_switches_selector_on = 2131427452;

	public static final int solid_switches_widget_selector_off = 2131427453;

	public static final int solid_switches_widget_selector_on = 2131427454;

	public static final int solid_switches_widget_selector_on_header = 2131427455;

	public static final int stroke_switches_selector_off = 2131427456;

	public static final int stroke_switches_selector_on = 2131427457;

	public static final int switch_pressed = 2131427458;

	public static final int switch_sub_title_text_color = 2131427459;

	public static final int switch_text_color_off = 2131427460;

	public static final int switch_text_color_on = 2131427461;

	public static final int switch_title = 2131427462;

	/**
	 * Uppercase letters sort below '_' and lowercase letters by character code. So
	 * tabPageIndicator_color (2131427463) comes before tabPage_indicator_bg (2131427464), and
	 * tabpage_text_color_selector is listed after both.
	 */
	public static final int tabPageIndicator_color = 2131427463;

	public static final int tabPage_indicator_bg = 2131427464;

	/**
	 * Last of the seven out-of-run entries and the highest value in the class, 2131427502.
	 */
	public static final int tabpage_text_color_selector = 2131427502;

	public static final int theme_background_color = 2131427465;

	public static final int theme_title_color = 2131427466;

	public static final int timeweather_change_skin_item = 2131427467;

	public static final int timeweather_change_skin_item_pressed = 2131427468;

	public static final int translucent_white_color = 2131427469;

	public static final int transparente = 2131427470;

	public static final int w1_color = 2131427471;

	public static final int w1a_color = 2131427472;

	public static final int w1b_color = 2131427473;

	public static final int w1c_color = 2131427474;

	public static final int w1d_color = 2131427475;

	public static final int w3_color = 2131427476;

	public static final int w6_color = 2131427477;

	public static final int w6e_color = 2131427478;

	public static final int w6f_color = 2131427479;

	public static final int w_color = 2131427480;

	public static final int w_color_30 = 2131427481;

	public static final int wallpaper_button_mask = 2131427482;

	public static final int welcome_bottom_divider = 2131427483;

	public static final int welcome_news_text_color = 2131427484;

	/**
	 * white is 2131427485 and white_20per_alpha is 2131427486. Within the run, a name that is a
	 * prefix of another sorts, and so numbers, first.
	 */
	public static final int white = 2131427485;

	public static final int white_20per_alpha = 2131427486;

	public static final int white_30 = 2131427487;

	public static final int white_50per_alpha = 2131427488;

	public static final int white_5per_alpha = 2131427489;

	public static final int white_80per_alpha = 2131427490;

	public static final int workspace_all_apps_and_delete_zone_text_color = 2131427491;

	public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2131427492;

	public static final int workspace_background_shrink = 2131427493;

	public static final int y1_color = 2131427494;

	/**
	 * Last run entry: 2131427495 - 2131427328 + 1 = 168 run entries, which together with the
	 * seven-entry block gives the class's 175 fields.
	 */
	public static final int y3c_color = 2131427495;

	/**
	 * Empty public constructor; every member is static, so an instance holds nothing.
	 */
	public R$color() {
	}
}
