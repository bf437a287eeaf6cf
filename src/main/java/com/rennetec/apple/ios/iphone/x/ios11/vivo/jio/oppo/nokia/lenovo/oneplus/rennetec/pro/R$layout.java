/*
 * Holds one int id per layout name and nothing else: there are no methods, no state that changes
 * and no call order to keep. All 174 constants share the upper half 0x7f03, and their low halves
 * run from 0x0000 to 0x00ad with each value used once, so the ids are distinct and have no gaps.
 * The low half follows the names sorted by character code, which puts '_' (0x5f) after digits and
 * before lowercase letters. Other code can only read these values, and because they are static
 * final int constants, Java copies them into every class that names them when that class is
 * compiled.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * The class is final and has only static final fields, so it serves purely as a namespace and an
 * instance would carry nothing. A changed value here does not reach classes already compiled
 * against the old one until those classes are recompiled, because the constant is inlined into
 * them.
 */
public final class R$layout {
    /**
     * This is the first entry, with low half 0x0000, and each constant below adds exactly one, so
     * a constant's low half equals the count of names sorted ahead of it.
     */
    public static final int about_desktop = 0x7f030000;
    public static final int activity_country_setting = 0x7f030001;
    public static final int activity_mythemes = 0x7f030002;
    public static final int activity_preview_theme = 0x7f030003;
    public static final int activity_theme_search = 0x7f030004;
    public static final int adapter_category = 0x7f030005;
    public static final int adapter_country_item = 0x7f030006;
    public static final int adapter_subject_list = 0x7f030007;
    public static final int adapter_top_list_three = 0x7f030008;
    public static final int adjust_icon_size = 0x7f030009;
    public static final int advanced_list_with_category = 0x7f03000a;
    public static final int all_apps_bottom_menu = 0x7f03000b;
    public static final int all_apps_widget_layer = 0x7f03000c;
    public static final int app_icon_source = 0x7f03000d;
    public static final int application = 0x7f03000e;
    public static final int application_selectable = 0x7f03000f;
    /**
     * applist (0x0010) comes after application_selectable (0x000f): comparing 'applic' with
     * 'applis', 'c' is lower than 's', so the shorter name still sorts later.
     */
    public static final int applist = 0x7f030010;
    public static final int applist_index_bigicon_item = 0x7f030011;
    public static final int applist_index_bigicon_listitem = 0x7f030012;
    public static final int applist_index_content_listitem = 0x7f030013;
    /**
     * apppage_search_bar (0x14) follows applist_index_content_listitem (0x13) because the fourth
     * characters, 'l' (0x6c) and 'p' (0x70), decide the order before length matters.
     */
    public static final int apppage_search_bar = 0x7f030014;
    public static final int apps_customize_application = 0x7f030015;
    public static final int apps_customize_pane = 0x7f030016;
    public static final int apps_search_list_item_local = 0x7f030017;
    public static final int apps_search_list_item_not_found = 0x7f030018;
    public static final int apps_search_list_item_title = 0x7f030019;
    public static final int apps_search_list_item_web = 0x7f03001a;
    public static final int apps_search_list_item_web_title = 0x7f03001b;
    public static final int apps_search_result = 0x7f03001c;
    public static final int appwidget_error = 0x7f03001d;
    public static final int base_fragment = 0x7f03001e;
    public static final int choose_application_item = 0x7f03001f;
    public static final int choose_quick_application = 0x7f030020;
    public static final int classfit_app_item = 0x7f030021;
    public static final int cma_host_view = 0x7f030022;
    public static final int common_download_item_theme = 0x7f030023;
    public static final int common_download_item_wallpaper = 0x7f030024;
    public static final int common_header_layout = 0x7f030025;
    public static final int common_setting_title_bar = 0x7f030026;
    public static final int control_center_guide_cling = 0x7f030027;
    public static final int custom_alert_dialog = 0x7f030028;
    public static final int custom_progress_dialog = 0x7f030029;
    public static final int custom_progressbar_layout = 0x7f03002a;
    public static final int desktop_setting_arrow = 0x7f03002b;
    public static final int desktop_setting_circle = 0x7f03002c;
    public static final int desktop_setting_layout = 0x7f03002d;
    public static final int desktop_setting_list = 0x7f03002e;
    public static final int dialog = 0x7f03002f;
    public static final int drop_target_bar = 0x7f030030;
    public static final int effect_item = 0x7f030031;
    public static final int elegant_load_more_bar = 0x7f030032;
    public static final int external_widget_drop_list_item = 0x7f030033;
    public static final int flashlight_backlight = 0x7f030034;
    public static final int folder_icon = 0x7f030035;
    public static final int fragment_base = 0x7f030036;
    public static final int fragment_picks_header = 0x7f030037;
    public static final int fragment_search_header = 0x7f030038;
    public static final int fragment_subject_footer = 0x7f030039;
    public static final int fragment_subject_head = 0x7f03003a;
    public static final int fragment_tabs_pager = 0x7f03003b;
    public static final int fragment_top_tab = 0x7f03003c;
    public static final int google_search_widget = 0x7f03003d;
    public static final int grade_activity = 0x7f03003e;
    public static final int grade_feedback_activity = 0x7f03003f;
    public static final int hide_apps_guide_cling = 0x7f030040;
    public static final int hotseat = 0x7f030041;
    public static final int indicator_cling = 0x7f030042;
    public static final int ios_alert_dialog = 0x7f030043;
    public static final int ios_menu = 0x7f030044;
    public static final int item_download_cake = 0x7f030045;
    public static final int item_search_history_word = 0x7f030046;
    public static final int item_search_prompt_word = 0x7f030047;
    /**
     * launcher sits at low half 0x48, which is 72, so exactly 72 names sort before it.
     * launcher_cling and launcher_privacy follow at 0x49 and 0x4a because a name that is a prefix
     * of another sorts first.
     */
    public static final int launcher = 0x7f030048;
    public static final int launcher_cling = 0x7f030049;
    public static final int launcher_privacy = 0x7f03004a;
    public static final int layout_drop_target = 0x7f03004b;
    public static final int layout_walk_notify_view = 0x7f03004c;
    public static final int left_screen_ad_layout = 0x7f03004d;
    public static final int left_screen_layout = 0x7f03004e;
    public static final int left_screen_time_layer = 0x7f03004f;
    public static final int left_screen_weather_forecast_item_layout = 0x7f030050;
    public static final int left_screen_weather_layer = 0x7f030051;
    /**
     * menu (0x52) precedes menu_item (0x53) by the prefix rule, and mobo_flashlight_layer (0x54)
     * comes next because 'e' is below 'o'.
     */
    public static final int menu = 0x7f030052;
    public static final int menu_item = 0x7f030053;
    public static final int mobo_flashlight_layer = 0x7f030054;
    public static final int mobo_flashlight_torch = 0x7f030055;
    public static final int new_install_flag = 0x7f030056;
    public static final int new_weather_activity = 0x7f030057;
    public static final int new_weather_citylist = 0x7f030058;
    public static final int new_weather_detail_list_item = 0x7f030059;
    public static final int new_weather_select_city_list_item = 0x7f03005a;
    public static final int new_weather_widget = 0x7f03005b;
    public static final int notification_download = 0x7f03005c;
    public static final int page_tip_layout = 0x7f03005d;
    public static final int preference = 0x7f03005e;
    /**
     * preference2 (0x5f) lands between preference (0x5e) and preference_category (0x60) because
     * the digit '2' is 0x32, lower than '_' at 0x5f.
     */
    public static final int preference2 = 0x7f03005f;
    public static final int preference_category = 0x7f030060;
    public static final int preference_checkbox = 0x7f030061;
    public static final int preference_layout = 0x7f030062;
    public static final int preference_list_fragment = 0x7f030063;
    public static final int privacy_applist = 0x7f030064;
    /**
     * privacy_applist2 (0x65) follows privacy_applist (0x64) by the prefix rule, and
     * privacy_content (0x66) follows it because 'a' is below 'c'.
     */
    public static final int privacy_applist2 = 0x7f030065;
    public static final int privacy_content = 0x7f030066;
    public static final int privacy_password = 0x7f030067;
    public static final int privacy_welcome = 0x7f030068;
    public static final int privacy_welcome_tip = 0x7f030069;
    public static final int rename_folder = 0x7f03006a;
    public static final int rename_shortcut = 0x7f03006b;
    public static final int screen_manager = 0x7f03006c;
    public static final int search_bar = 0x7f03006d;
    public static final int search_menu_uninstall_toggle = 0x7f03006e;
    public static final int select_app_item = 0x7f03006f;
    public static final int select_app_layout = 0x7f030070;
    public static final int select_dialog = 0x7f030071;
    public static final int select_dialog_img_item = 0x7f030072;
    public static final int select_dialog_item = 0x7f030073;
    public static final int select_dialog_multichoice = 0x7f030074;
    public static final int select_dialog_singlechoice = 0x7f030075;
    /**
     * shortcutmenu (0x76) follows all the select_ names because 'h' is above 'e'. The three
     * shortcutmenu ids then run in prefix order: the bare name, then _item, then _page.
     */
    public static final int shortcutmenu = 0x7f030076;
    public static final int shortcutmenu_item = 0x7f030077;
    public static final int shortcutmenu_page = 0x7f030078;
    public static final int switches_settings = 0x7f030079;
    public static final int switches_settings_grid_item = 0x7f03007a;
    public static final int tab = 0x7f03007b;
    public static final int tab_indicator = 0x7f03007c;
    public static final int text_color_mode_item = 0x7f03007d;
    public static final int theme_activity_main = 0x7f03007e;
    public static final int theme_network_error = 0x7f03007f;
    public static final int theme_share_dialog_layout = 0x7f030080;
    public static final int theme_share_list_item = 0x7f030081;
    public static final int theme_single_item = 0x7f030082;
    public static final int timeweather_change_skin = 0x7f030083;
    public static final int timeweather_change_skin_item = 0x7f030084;
    public static final int timeweather_city_autocomplete_item = 0x7f030085;
    /**
     * timeweather_citylist (0x86) comes after timeweather_city_autocomplete_item (0x85) because,
     * after the shared 'city', '_' at 0x5f is below 'l' at 0x6c.
     */
    public static final int timeweather_citylist = 0x7f030086;
    public static final int timeweather_skin_4x1_old = 0x7f030087;
    public static final int timeweather_skin_4x1_old_back = 0x7f030088;
    public static final int timeweather_skin_4x1_old_front_time = 0x7f030089;
    public static final int timeweather_skin_4x1_old_front_weather = 0x7f03008a;
    /**
     * timeweather_skin_4x1_slice (0x8b) follows the four 4x1_old entries (0x87 to 0x8a) because
     * 'o' is below 's'. The 4x2 group begins at 0x8e because '1' sorts below '2' in the size part
     * of the names.
     */
    public static final int timeweather_skin_4x1_slice = 0x7f03008b;
    public static final int timeweather_skin_4x1_slice_back = 0x7f03008c;
    public static final int timeweather_skin_4x1_slice_front = 0x7f03008d;
    public static final int timeweather_skin_4x2_old = 0x7f03008e;
    public static final int timeweather_skin_4x2_old_back = 0x7f03008f;
    public static final int timeweather_skin_4x2_old_front = 0x7f030090;
    public static final int timeweather_skin_4x2_old_front_time = 0x7f030091;
    public static final int timeweather_skin_4x2_old_front_weather = 0x7f030092;
    public static final int timeweather_skin_4x2_slice = 0x7f030093;
    public static final int timeweather_skin_4x2_slice_back = 0x7f030094;
    public static final int timeweather_skin_4x2_slice_front = 0x7f030095;
    public static final int timeweather_timeimage_view = 0x7f030096;
    public static final int timeweather_widget_4x2 = 0x7f030097;
    public static final int user_folder = 0x7f030098;
    /**
     * userfeedback (0x99) follows user_folder (0x98) for the same reason: '_' is below 'f'. Two
     * constants must never share a low half, or one id would stand for two layouts.
     */
    public static final int userfeedback = 0x7f030099;
    public static final int view_search_titlebar = 0x7f03009a;
    public static final int view_titlebar = 0x7f03009b;
    public static final int view_titlebar_main = 0x7f03009c;
    public static final int wallpaper_browse = 0x7f03009d;
    public static final int wallpaper_browse_movebar = 0x7f03009e;
    public static final int wallpaper_category_item = 0x7f03009f;
    public static final int wallpaper_listview_item_normal = 0x7f0300a0;
    public static final int wallpaper_native = 0x7f0300a1;
    public static final int wallpaper_native_headview = 0x7f0300a2;
    public static final int wallpaper_native_item = 0x7f0300a3;
    public static final int wallpaper_preview_bubble_textview = 0x7f0300a4;
    public static final int wallpaper_preview_desktop = 0x7f0300a5;
    public static final int weather_ad_layout = 0x7f0300a6;
    public static final int whats_news_privacy_policy = 0x7f0300a7;
    public static final int white_list_dialog = 0x7f0300a8;
    public static final int widget_time_layer = 0x7f0300a9;
    public static final int workspace_add_screen = 0x7f0300aa;
    public static final int workspace_screen = 0x7f0300ab;
    public static final int zoom_item_add = 0x7f0300ac;
    /**
     * This is the last entry, and 0xad is 173, so with 0x0000 as the first value the table holds
     * 174 ids. A new layout constant needs a value not already in 0x7f030000 to 0x7f0300ad,
     * because reusing one would make two names denote one id.
     */
    public static final int zoom_item_new = 0x7f0300ad;
}
