/*
 * Maps string resource names to the int IDs that Android resource lookups take, such as
 * Resources.getString(int) or a Context's getString(int); the class holds no text, no state and no
 * methods, so there is no call order to keep. Every constant is a public static final int, and all
 * 735 of them share the 0x7f05 prefix, with the low 16 bits running from 0x0000 to 0x02de, a range
 * of exactly 735 values. The names are listed in ASCII order, so uppercase-led names such as
 * App_UpgradeService_Success come before lowercase ones. Most values rise in step with that order,
 * from 0x7f050000 up to 0x7f0502b7. Another 39 names sit in the same list with values from
 * 0x7f0502b8 to 0x7f0502de, so a name's position in the list does not predict its number.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * Being final with only static fields, the class is never subclassed and is never useful to
 * instantiate; readers use it only through its constants, as in R$string.app_name. The dollar sign
 * is an ordinary Java identifier character, so the name stands as written.
 */
public final class R$string {
	/**
	 * Each initializer is a constant expression, so javac copies the number into every class that
	 * reads the field rather than loading it at run time. If a value here changes, classes
	 * compiled against the old one keep the old number until they are recompiled. In the Android
	 * ID layout the top byte 0x7f marks the application's own package. In decimal, as a log would
	 * print it, 0x7f050000 is 127 × 16777216 + 5 × 65536 = 2131034112.
	 */
	public static final int App_UpgradeService_Success = 0x7f050000;
	public static final int NoPicWALL = 0x7f050001;
	public static final int SdCard_CanNotUse = 0x7f050002;
	public static final int SdCard_Notexisting = 0x7f050003;
	public static final int about_desktop_label = 0x7f050004;
	public static final int about_desktop_title = 0x7f050005;
	public static final int about_join_facebook = 0x7f050006;
	/**
	 * The value jumps out of the run that its neighbours follow. about_join_facebook is 0x7f050006
	 * and aboutus is 0x7f050007, while aboutcopyright takes 0x7f0502c3 from the upper block. Code
	 * that assumes adjacent names have adjacent IDs would land on the wrong entry here.
	 */
	public static final int aboutcopyright = 0x7f0502c3;
	public static final int aboutotherinfo = 0x7f0502c4;
	/**
	 * This picks the main run up again directly after about_join_facebook, because aboutcopyright
	 * and aboutotherinfo between them draw on the upper block.
	 */
	public static final int aboutus = 0x7f050007;
	public static final int accessibility_search_button = 0x7f050008;
	public static final int accessibility_voice_search_button = 0x7f050009;
	public static final int activity_not_found = 0x7f05000a;
	public static final int add_app_in_folder = 0x7f05000b;
	public static final int add_folder = 0x7f05000c;
	public static final int add_shortcut_to_desktop = 0x7f05000d;
	public static final int add_shortcut_to_folder = 0x7f05000e;
	public static final int add_system_shortcut = 0x7f05000f;
	public static final int add_system_widget = 0x7f050010;
	public static final int all_apps_button_label = 0x7f050011;
	public static final int all_apps_load_wait_tip = 0x7f050012;
	public static final int all_apps_smart_classfit_tip = 0x7f050013;
	public static final int app_list_folder = 0x7f050014;
	public static final int app_market_theme_entrance = 0x7f050015;
	/**
	 * app_name (0x7f050016) and application_name (0x7f0502bb) are separate entries with unrelated
	 * numbers. Choosing one over the other selects a different resource, even though the names are
	 * close.
	 */
	public static final int app_name = 0x7f050016;
	public static final int app_sort_alphabet = 0x7f050017;
	public static final int app_sort_install_time_after = 0x7f050018;
	public static final int app_sort_install_time_before = 0x7f050019;
	/**
	 * This is one of the upper-block values. It follows recommend_clockscreen (0x7f0502ba) in
	 * number even though it comes far earlier in the list.
	 */
	public static final int application_name = 0x7f0502bb;
	public static final int applications_introduce = 0x7f05001a;
	public static final int apps_customize_apps_scroll_format = 0x7f05001b;
	public static final int apps_customize_widgets_scroll_format = 0x7f05001c;
	public static final int appsearch_no_matching_result = 0x7f05001d;
	public static final int appsearch_no_search_history = 0x7f05001e;
	public static final int appsearch_search_hint = 0x7f05001f;
	public static final int appsearch_search_history = 0x7f050020;
	public static final int appsearch_search_result = 0x7f050021;
	/**
	 * Very short names like this are plain int IDs like every other field here. The text they
	 * resolve to lives in the resource table, not in this class.
	 */
	public static final int auto = 0x7f050022;
	public static final int back_button_label = 0x7f050023;
	public static final int beauty_search_info_text_format = 0x7f050024;
	public static final int beauty_search_no_result_text = 0x7f050025;
	public static final int beauty_search_title_ringtone_text = 0x7f050026;
	public static final int beautycenter_download_network_error = 0x7f050027;
	public static final int beautycenter_entrance_buttontext_backboard = 0x7f050028;
	public static final int beautycenter_entrance_buttontext_effects = 0x7f050029;
	public static final int beautycenter_entrance_buttontext_ring = 0x7f05002a;
	public static final int beautycenter_entrance_buttontext_theme = 0x7f05002b;
	public static final int beautycenter_entrance_buttontext_wallpaper = 0x7f05002c;
	public static final int beautycenter_entrance_title = 0x7f05002d;
	/**
	 * big and small (0x7f0501e1) are independent IDs. Nothing here orders or pairs them, so any
	 * size choice that uses them must map them itself.
	 */
	public static final int big = 0x7f05002e;
	public static final int black = 0x7f05002f;
	public static final int break_folder = 0x7f050030;
	public static final int break_folder_tip = 0x7f050031;
	public static final int buy_theme = 0x7f050032;
	public static final int caculator = 0x7f050033;
	public static final int cancel_action = 0x7f050034;
	public static final int cancel_hide_app_tip = 0x7f050035;
	public static final int change_folder_bg = 0x7f050036;
	public static final int choose_applications = 0x7f050037;
	public static final int choose_apps_tip_no_space = 0x7f050038;
	public static final int choose_apps_tip_number = 0x7f050039;
	public static final int choose_category = 0x7f05003a;
	public static final int choose_search_hint = 0x7f05003b;
	public static final int chooser_wallpaper = 0x7f05003c;
	public static final int cityname = 0x7f05003d;
	public static final int clean_memory_title = 0x7f05003e;
	public static final int close_recommend_message = 0x7f05003f;
	public static final int close_recommend_title = 0x7f050040;
	public static final int common_new_tip_text = 0x7f050041;
	public static final int connected_net = 0x7f050042;
	public static final int contact = 0x7f050043;
	public static final int create_dir_error = 0x7f050044;
	public static final int default_author = 0x7f050045;
	public static final int default_image_content_description = 0x7f050046;
	public static final int default_scroll_format = 0x7f050047;
	/**
	 * This upper-block value, 0x7f0502c5, sits just below the library_roundedimageview run, which
	 * starts at 0x7f0502c6.
	 */
	public static final int define_roundedimageview = 0x7f0502c5;
	public static final int delete_successfully = 0x7f050048;
	public static final int delete_target_dissolve_label = 0x7f050049;
	public static final int delete_target_label = 0x7f05004a;
	public static final int delete_target_uninstall_label = 0x7f05004b;
	public static final int delete_zone_label_workspace = 0x7f05004c;
	public static final int desktop_griphook_loading = 0x7f05004d;
	public static final int desktop_griphook_loadingpic = 0x7f05004e;
	public static final int desktop_setting_dialog_message = 0x7f05004f;
	public static final int desktop_title_advanced = 0x7f050050;
	public static final int dialog_button_text_negative_kindly = 0x7f050051;
	public static final int dialog_button_text_positive_kindly = 0x7f050052;
	public static final int dialog_delete_message = 0x7f050053;
	public static final int dialog_delete_title = 0x7f050054;
	public static final int dialog_delete_wallpaper_message = 0x7f050055;
	public static final int dialog_delete_wallpaper_title = 0x7f050056;
	public static final int dialog_message_default_laucher_tips = 0x7f050057;
	public static final int dialog_title_delete = 0x7f050058;
	public static final int dialog_title_exit = 0x7f050059;
	public static final int dialog_title_restart = 0x7f05005a;
	public static final int donwloadUtil_is_busy = 0x7f05005b;
	public static final int double_click_lock_summery = 0x7f05005c;
	public static final int double_click_lock_title = 0x7f05005d;
	public static final int download_fialed = 0x7f05005e;
	public static final int drag_to_home_screen = 0x7f05005f;
	public static final int drawer_background_blur_summary = 0x7f050060;
	public static final int drawer_background_blur_title = 0x7f050061;
	/**
	 * The effects_ entries run 0x7f050062 through 0x7f05006a, nine values in name order: breeze,
	 * carousel, cube, fan, out_tune, random, rotation, tunnel, waves. An index into this group
	 * therefore follows alphabetical order, so index 2 from effects_breeze gives 0x7f050064, which
	 * is effects_cube.
	 */
	public static final int effects_breeze = 0x7f050062;
	public static final int effects_carousel = 0x7f050063;
	public static final int effects_cube = 0x7f050064;
	public static final int effects_fan = 0x7f050065;
	public static final int effects_out_tune = 0x7f050066;
	public static final int effects_random = 0x7f050067;
	public static final int effects_rotation = 0x7f050068;
	public static final int effects_tunnel = 0x7f050069;
	public static final int effects_waves = 0x7f05006a;
	public static final int exit_desktop_title = 0x7f05006b;
	public static final int external_drop_widget_error = 0x7f05006c;
	public static final int external_drop_widget_pick_format = 0x7f05006d;
	public static final int external_drop_widget_pick_title = 0x7f05006e;
	public static final int first_select_CLauncher = 0x7f05006f;
	public static final int first_tab_here = 0x7f050070;
	public static final int flip_to_end = 0x7f050071;
	public static final int flip_to_first = 0x7f050072;
	public static final int folder_apps_recommend_summary = 0x7f050073;
	public static final int folder_apps_recommend_title = 0x7f050074;
	public static final int folder_beautify = 0x7f050075;
	public static final int folder_book = 0x7f050076;
	public static final int folder_camera = 0x7f050077;
	public static final int folder_closed = 0x7f050078;
	public static final int folder_default_bg = 0x7f050079;
	public static final int folder_education = 0x7f05007a;
	public static final int folder_efficiency = 0x7f05007b;
	public static final int folder_financial = 0x7f05007c;
	public static final int folder_gallery_bg = 0x7f05007d;
	public static final int folder_game = 0x7f05007e;
	public static final int folder_hint_text = 0x7f05007f;
	public static final int folder_life = 0x7f050080;
	public static final int folder_media = 0x7f050081;
	/**
	 * folder_name (0x7f050082) and the folder_name_ entries after it are distinct from the plain
	 * folder_ entries above and from the old_folder_name_ set further down. The same word may
	 * appear under several prefixes with different IDs; for example, folder_game is 0x7f05007e and
	 * folder_name_game is 0x7f05008a.
	 */
	public static final int folder_name = 0x7f050082;
	public static final int folder_name_book = 0x7f050083;
	public static final int folder_name_business = 0x7f050084;
	public static final int folder_name_cartoon = 0x7f050085;
	public static final int folder_name_education = 0x7f050086;
	public static final int folder_name_finance = 0x7f050087;
	public static final int folder_name_format = 0x7f050088;
	public static final int folder_name_fun = 0x7f050089;
	public static final int folder_name_game = 0x7f05008a;
	public static final int folder_name_life = 0x7f05008b;
	public static final int folder_name_media = 0x7f05008c;
	public static final int folder_name_news = 0x7f05008d;
	public static final int folder_name_personalization = 0x7f05008e;
	public static final int folder_name_photo = 0x7f05008f;
	public static final int folder_name_shop = 0x7f050090;
	public static final int folder_name_social = 0x7f050091;
	public static final int folder_name_sports = 0x7f050092;
	public static final int folder_name_tools = 0x7f050093;
	public static final int folder_name_trip = 0x7f050094;
	public static final int folder_news = 0x7f050095;
	public static final int folder_no_bg = 0x7f050096;
	public static final int folder_opened = 0x7f050097;
	public static final int folder_renamed = 0x7f050098;
	public static final int folder_shop = 0x7f050099;
	public static final int folder_social = 0x7f05009a;
	public static final int folder_tap_to_close = 0x7f05009b;
	public static final int folder_tap_to_rename = 0x7f05009c;
	public static final int folder_tool = 0x7f05009d;
	public static final int folder_tools = 0x7f05009e;
	public static final int folder_traffic = 0x7f05009f;
	public static final int footerview_hint_loading = 0x7f0500a0;
	public static final int footerview_hint_normal = 0x7f0500a1;
	public static final int footerview_hint_ready = 0x7f0500a2;
	/**
	 * The bare day names here (friday 0x7f0500a3, monday 0x7f050142, saturday 0x7f0501b9, sunday
	 * 0x7f0501f6, thursday 0x7f05022b, tuesday 0x7f05026e, wednesday 0x7f0502ae) are scattered
	 * through the main run. They are a separate set from the time_week_ entries, so friday and
	 * time_week_friday (0x7f05023e) are different resources.
	 */
	public static final int friday = 0x7f0500a3;
	public static final int gadget_error_text = 0x7f0500a4;
	public static final int gallery = 0x7f0500a5;
	public static final int general_settings_title = 0x7f0500a6;
	/**
	 * greet_evening_1 to _3 take 0x7f0500a7 to 0x7f0500a9, and greet_morning_1 and _2 follow at
	 * 0x7f0500aa and 0x7f0500ab. Within each group the suffix and the value rise together, but
	 * stepping past a group's end crosses into the next: greet_evening_1 + 3 = 0x7f0500aa, which
	 * is greet_morning_1, not a fourth evening entry.
	 */
	public static final int greet_evening_1 = 0x7f0500a7;
	public static final int greet_evening_2 = 0x7f0500a8;
	public static final int greet_evening_3 = 0x7f0500a9;
	public static final int greet_morning_1 = 0x7f0500aa;
	public static final int greet_morning_2 = 0x7f0500ab;
	public static final int grid_restart_toast = 0x7f0500ac;
	public static final int group_applications = 0x7f0500ad;
	/**
	 * guide_start (0x7f0502bc) and home_name (0x7f0502bd) are consecutive numbers from the upper
	 * block, even though the names sit apart in the list.
	 */
	public static final int guide_start = 0x7f0502bc;
	public static final int hide_app = 0x7f0500ae;
	public static final int hint = 0x7f0500af;
	public static final int hint_applying_theme = 0x7f0500b0;
	public static final int hint_theme_apply_fail = 0x7f0500b1;
	public static final int home_name = 0x7f0502bd;
	public static final int hotseat_no_space = 0x7f0500b2;
	public static final int ic_flashlight_fail_toast = 0x7f0500b3;
	public static final int ic_flashlight_title = 0x7f0500b4;
	public static final int icon = 0x7f0500b5;
	public static final int icon_mat_apply_hint = 0x7f0500b6;
	public static final int icon_name = 0x7f0500b7;
	public static final int icon_size = 0x7f0500b8;
	public static final int icon_sort = 0x7f0500b9;
	public static final int iconbg_native_dialog_content = 0x7f0500ba;
	public static final int img_titlebar = 0x7f0500bb;
	public static final int info_target_label = 0x7f0500bc;
	public static final int insufficient_space = 0x7f0500bd;
	public static final int invalid_search_hint = 0x7f0500be;
	public static final int keyguard_accessibility_service_description = 0x7f0500bf;
	public static final int keyguard_battery_info = 0x7f0500c0;
	public static final int keyguard_locksound_switch = 0x7f0500c1;
	public static final int keyguard_notify_text_msg_calls = 0x7f0500c2;
	public static final int keyguard_notify_text_msg_messages = 0x7f0500c3;
	public static final int keyguard_notify_text_msg_smss = 0x7f0500c4;
	public static final int keyguard_notify_text_msg_tips = 0x7f0500c5;
	public static final int keyguard_notify_text_msg_tips_left = 0x7f0500c6;
	public static final int keyguard_notify_text_msg_tips_right = 0x7f0500c7;
	/**
	 * The keyguard_notify_text_time_ entries come in singular and plural pairs with separate IDs,
	 * for example minute_ago 0x7f0500cc and minutes_ago 0x7f0500cd. Nothing here picks one by
	 * count; a caller that shows elapsed time has to choose which ID to pass.
	 */
	public static final int keyguard_notify_text_time_day_ago = 0x7f0500c8;
	public static final int keyguard_notify_text_time_days_ago = 0x7f0500c9;
	public static final int keyguard_notify_text_time_hour_ago = 0x7f0500ca;
	public static final int keyguard_notify_text_time_hours_ago = 0x7f0500cb;
	public static final int keyguard_notify_text_time_minute_ago = 0x7f0500cc;
	public static final int keyguard_notify_text_time_minutes_ago = 0x7f0500cd;
	public static final int keyguard_notify_text_time_mon_ago = 0x7f0500ce;
	public static final int keyguard_notify_text_time_mons_ago = 0x7f0500cf;
	public static final int keyguard_notify_text_time_now = 0x7f0500d0;
	public static final int keyguard_notify_text_time_year_ago = 0x7f0500d1;
	public static final int keyguard_notify_text_time_years_ago = 0x7f0500d2;
	public static final int keyguard_pattern_toast = 0x7f0500d3;
	public static final int keyguard_pattern_view_ag = 0x7f0500d4;
	public static final int keyguard_pattern_view_tip = 0x7f0500d5;
	public static final int keyguard_screen_text_unlock = 0x7f0500d6;
	public static final int keyguard_setting_text_access_panel = 0x7f0500d7;
	public static final int keyguard_setting_text_access_panel_ls = 0x7f0500d8;
	public static final int keyguard_setting_text_access_panel_msg = 0x7f0500d9;
	public static final int keyguard_setting_text_access_panel_pw = 0x7f0500da;
	public static final int keyguard_setting_text_access_panel_tips = 0x7f0500db;
	public static final int keyguard_setting_text_access_panel_wallpaper = 0x7f0500dc;
	public static final int keyguard_setting_text_app_panel = 0x7f0500dd;
	public static final int keyguard_setting_text_app_panel_tips = 0x7f0500de;
	public static final int keyguard_setting_text_tips_23_1 = 0x7f0500df;
	public static final int keyguard_setting_text_tips_40 = 0x7f0500e0;
	public static final int keyguard_setting_text_tips_43 = 0x7f0500e1;
	public static final int keyguard_setting_text_tips_ok = 0x7f0500e2;
	public static final int keyguard_setting_text_tips_title = 0x7f0500e3;
	public static final int keyguard_setting_text_title = 0x7f0500e4;
	public static final int keyguard_settings_clear_pattern_pwd_fail = 0x7f0500e5;
	public static final int keyguard_settings_clear_pattern_pwd_success = 0x7f0500e6;
	public static final int keyguard_settings_clear_pwd_fail = 0x7f0500e7;
	public static final int keyguard_settings_clear_pwd_success = 0x7f0500e8;
	public static final int keyguard_settings_clear_title = 0x7f0500e9;
	public static final int keyguard_settings_digital_title = 0x7f0500ea;
	public static final int keyguard_settings_emergency = 0x7f0500eb;
	public static final int keyguard_settings_emergency_tpye_hold = 0x7f0500ec;
	public static final int keyguard_settings_emergency_tpye_none = 0x7f0500ed;
	public static final int keyguard_settings_emergency_type = 0x7f0500ee;
	public static final int keyguard_settings_pswd_cancel = 0x7f0500ef;
	public static final int keyguard_settings_pswd_delete = 0x7f0500f0;
	public static final int keyguard_settings_pswd_input = 0x7f0500f1;
	public static final int keyguard_settings_pswd_input_again = 0x7f0500f2;
	public static final int keyguard_settings_pswd_input_again_err = 0x7f0500f3;
	public static final int keyguard_settings_pswd_input_err = 0x7f0500f4;
	public static final int keyguard_settings_set_pwd_fail = 0x7f0500f5;
	public static final int keyguard_settings_set_pwd_success = 0x7f0500f6;
	public static final int keyguard_settings_title = 0x7f0500f7;
	public static final int keyguard_settings_type = 0x7f0500f8;
	public static final int keyguard_settings_type_digital = 0x7f0500f9;
	public static final int keyguard_settings_type_pattern = 0x7f0500fa;
	public static final int keyguard_wallpaper_settings_has = 0x7f0500fb;
	public static final int keyguard_wallpaper_settings_type = 0x7f0500fc;
	/**
	 * keygurad_ sorts after every keyguard_ name, because at the fifth letter 'r' comes after 'a'.
	 * The three keygurad_ entries therefore take 0x7f0500fd to 0x7f0500ff, after
	 * keyguard_wallpaper_settings_type at 0x7f0500fc.
	 */
	public static final int keygurad_settings_other = 0x7f0500fd;
	public static final int keygurad_settings_type_none = 0x7f0500fe;
	public static final int keygurad_wallpaper_settings_type_none = 0x7f0500ff;
	public static final int launcher_loading_more_text = 0x7f050100;
	public static final int launcher_notifications = 0x7f050101;
	/**
	 * launcher_settings takes 0x7f0502be from the upper block, between launcher_notifications
	 * (0x7f050101) and launcher_text_download_cancel (0x7f050102), which are consecutive in the
	 * main run.
	 */
	public static final int launcher_settings = 0x7f0502be;
	public static final int launcher_text_download_cancel = 0x7f050102;
	public static final int launcher_text_download_fail = 0x7f050103;
	public static final int launcher_text_download_succeed = 0x7f050104;
	public static final int launcher_text_downloading = 0x7f050105;
	public static final int launcher_text_no_network = 0x7f050106;
	public static final int launcher_text_search = 0x7f050107;
	public static final int left_screen = 0x7f050108;
	public static final int left_screen_summary = 0x7f050109;
	/**
	 * The nine library_roundedimageview_ entries form one unbroken upper-block run, 0x7f0502c6 to
	 * 0x7f0502ce, in the same order as their names. The group is contiguous, but it is not next to
	 * live_wapaper_install_toast_no_apk_file (0x7f05010a), the name that follows it.
	 */
	public static final int library_roundedimageview_author = 0x7f0502c6;
	public static final int library_roundedimageview_authorWebsite = 0x7f0502c7;
	public static final int library_roundedimageview_isOpenSource = 0x7f0502c8;
	public static final int library_roundedimageview_libraryDescription = 0x7f0502c9;
	public static final int library_roundedimageview_libraryName = 0x7f0502ca;
	public static final int library_roundedimageview_libraryVersion = 0x7f0502cb;
	public static final int library_roundedimageview_libraryWebsite = 0x7f0502cc;
	public static final int library_roundedimageview_licenseId = 0x7f0502cd;
	public static final int library_roundedimageview_repositoryLink = 0x7f0502ce;
	/**
	 * The live_wapaper_ names are used exactly as spelled. A lookup that writes the prefix any
	 * other way refers to a field that does not exist and fails to compile.
	 */
	public static final int live_wapaper_install_toast_no_apk_file = 0x7f05010a;
	public static final int live_wapaper_native_dialog_content = 0x7f05010b;
	public static final int live_wapaper_native_dialog_content_delete_one = 0x7f05010c;
	public static final int live_wapaper_native_dialog_deleting = 0x7f05010d;
	public static final int live_wapaper_native_dialog_download_failed = 0x7f05010e;
	public static final int live_wapaper_native_dialog_no = 0x7f05010f;
	public static final int live_wapaper_native_dialog_yes = 0x7f050110;
	public static final int live_wapaper_native_livewallpaper_button = 0x7f050111;
	public static final int live_wapaper_native_name = 0x7f050112;
	public static final int live_wapaper_new_name = 0x7f050113;
	public static final int live_wapaper_preview_button_text_apply = 0x7f050114;
	public static final int live_wapaper_preview_button_text_complete = 0x7f050115;
	public static final int live_wapaper_preview_button_text_deletemultiple = 0x7f050116;
	public static final int live_wapaper_preview_button_text_download = 0x7f050117;
	public static final int live_wapaper_preview_button_text_install = 0x7f050118;
	public static final int live_wapaper_preview_button_text_using = 0x7f050119;
	public static final int live_wapaper_preview_dialog_isexit = 0x7f05011a;
	public static final int live_wapaper_preview_dialog_isexit_title = 0x7f05011b;
	public static final int live_wapaper_title = 0x7f05011c;
	public static final int load_recommend_exception_txt = 0x7f05011d;
	public static final int loading_please_wait = 0x7f05011e;
	public static final int location_click = 0x7f05011f;
	public static final int locker_switch_title = 0x7f050120;
	public static final int low_memory = 0x7f050121;
	public static final int market = 0x7f050122;
	public static final int max_select_number_toast_for_multipile = 0x7f050123;
	public static final int max_select_number_toast_for_single = 0x7f050124;
	public static final int mem_best_status = 0x7f050125;
	public static final int menu_add_apps = 0x7f050126;
	public static final int menu_add_folders = 0x7f050127;
	public static final int menu_add_manage_screen = 0x7f050128;
	public static final int menu_add_widgets = 0x7f050129;
	public static final int menu_append = 0x7f05012a;
	public static final int menu_apps_manager = 0x7f05012b;
	public static final int menu_change_theme = 0x7f05012c;
	public static final int menu_change_wallpaper = 0x7f05012d;
	public static final int menu_desksettings = 0x7f05012e;
	public static final int menu_preferences = 0x7f05012f;
	public static final int menu_search_downloading_max = 0x7f050130;
	public static final int menu_search_edit_text_hint = 0x7f050131;
	public static final int menu_search_item_btn_text_download = 0x7f050132;
	public static final int menu_search_item_btn_text_downloaded = 0x7f050133;
	public static final int menu_search_item_btn_text_downloading = 0x7f050134;
	public static final int menu_search_item_btn_text_open = 0x7f050135;
	public static final int menu_search_title_local = 0x7f050136;
	public static final int menu_search_title_not_found = 0x7f050137;
	public static final int menu_search_title_text = 0x7f050138;
	public static final int menu_systemsettings = 0x7f050139;
	public static final int menu_tab_widget = 0x7f05013a;
	public static final int menu_themes = 0x7f05013b;
	public static final int menu_wallpaper = 0x7f05013c;
	public static final int menu_zoom = 0x7f05013d;
	public static final int menus_phone_settings = 0x7f05013e;
	public static final int mobo_memory_onemb = 0x7f05013f;
	public static final int mobo_searcher_title = 0x7f050140;
	public static final int mobo_switch_settings_subtitle = 0x7f050141;
	public static final int monday = 0x7f050142;
	public static final int more_icon = 0x7f050143;
	public static final int more_icon_tip = 0x7f050144;
	public static final int more_picture = 0x7f050145;
	public static final int more_theme = 0x7f050146;
	public static final int move_to_google_play_failure = 0x7f050147;
	public static final int new_folder = 0x7f050148;
	/**
	 * new_weahter_ sorts before new_weather_ because 'h' comes before 't'. That is why the two
	 * new_weahter_ entries (0x7f050149, 0x7f05014a) precede new_weather_select_city_plz
	 * (0x7f05014b).
	 */
	public static final int new_weahter_select_city_not_result_description = 0x7f050149;
	public static final int new_weahter_select_city_not_result_title = 0x7f05014a;
	public static final int new_weather_select_city_plz = 0x7f05014b;
	public static final int new_weather_select_city_title_tip = 0x7f05014c;
	public static final int new_weather_unknow = 0x7f05014d;
	public static final int next_button_label = 0x7f05014e;
	public static final int no_flashlight_tips = 0x7f05014f;
	public static final int no_more_items_hint = 0x7f050150;
	public static final int no_network_connection_toast = 0x7f050151;
	public static final int no_recommend = 0x7f050152;
	public static final int no_space_for_apps = 0x7f050153;
	public static final int no_space_for_folder = 0x7f050154;
	public static final int none = 0x7f050155;
	public static final int notificatin_not_work_summary = 0x7f050156;
	public static final int notificatin_not_work_title = 0x7f050157;
	public static final int notificatin_white_list_summary = 0x7f050158;
	public static final int notificatin_white_list_title = 0x7f050159;
	public static final int notification_counter = 0x7f05015a;
	public static final int notification_permission_toast = 0x7f05015b;
	/**
	 * The eleven old_folder_name_ entries, 0x7f05015c to 0x7f050166, are a set apart from
	 * folder_name_. For example, old_folder_name_game is 0x7f050160 and folder_name_game is
	 * 0x7f05008a, so swapping one prefix for the other yields a different resource.
	 */
	public static final int old_folder_name_beautify = 0x7f05015c;
	public static final int old_folder_name_business = 0x7f05015d;
	public static final int old_folder_name_education = 0x7f05015e;
	public static final int old_folder_name_effic = 0x7f05015f;
	public static final int old_folder_name_game = 0x7f050160;
	public static final int old_folder_name_health = 0x7f050161;
	public static final int old_folder_name_life = 0x7f050162;
	public static final int old_folder_name_media = 0x7f050163;
	public static final int old_folder_name_news = 0x7f050164;
	public static final int old_folder_name_social = 0x7f050165;
	public static final int old_folder_name_travel = 0x7f050166;
	public static final int other_settings_title = 0x7f050167;
	public static final int out_of_space = 0x7f050168;
	public static final int permdesc_install_shortcut = 0x7f050169;
	public static final int permdesc_read_settings = 0x7f05016a;
	public static final int permdesc_uninstall_shortcut = 0x7f05016b;
	public static final int permdesc_write_settings = 0x7f05016c;
	public static final int permission_camera = 0x7f05016d;
	public static final int permission_read_call_log = 0x7f05016e;
	public static final int permission_sms = 0x7f05016f;
	public static final int permlab_install_shortcut = 0x7f050170;
	public static final int permlab_read_settings = 0x7f050171;
	public static final int permlab_uninstall_shortcut = 0x7f050172;
	public static final int permlab_write_settings = 0x7f050173;
	public static final int pic_wapaper_title = 0x7f050174;
	public static final int pic_wheel_message_notify = 0x7f050175;
	public static final int pic_wheel_message_waring = 0x7f050176;
	public static final int picks = 0x7f050177;
	public static final int picks_recommed = 0x7f050178;
	public static final int picture = 0x7f050179;
	public static final int picwall_load_fail = 0x7f05017a;
	public static final int picwall_native_applying = 0x7f05017b;
	public static final int picwall_native_dialog_content = 0x7f05017c;
	public static final int picwall_resource_search = 0x7f05017d;
	public static final int picwall_set_success = 0x7f05017e;
	public static final int picwall_the_newVersion = 0x7f05017f;
	public static final int picwall_wapaper_category_name = 0x7f050180;
	public static final int picwall_wapaper_hot_name = 0x7f050181;
	public static final int picwall_wapaper_native_name = 0x7f050182;
	public static final int picwall_wapaper_new_name = 0x7f050183;
	public static final int picwall_wapaper_otherResouce = 0x7f050184;
	public static final int press_again = 0x7f050185;
	/**
	 * privacy_app_number_clear (0x7f050186) and privacy_app_number_delete (0x7f050187) stay in the
	 * main run. The ten digit-word entries that follow do not; they jump to the upper block.
	 */
	public static final int privacy_app_number_clear = 0x7f050186;
	public static final int privacy_app_number_delete = 0x7f050187;
	/**
	 * The digit words take 0x7f0502cf to 0x7f0502d8 in alphabetical order, not counting order:
	 * eight, five, four, nine, one, seven, six, three, two, zero. A digit can't be turned into an
	 * ID by adding it to a base. For example, privacy_app_number_zero + 1 = 0x7f0502d9, which is
	 * roboto_light, while privacy_app_number_one is 0x7f0502d3. A lookup table keyed by digit is
	 * needed instead.
	 */
	public static final int privacy_app_number_eight = 0x7f0502cf;
	public static final int privacy_app_number_five = 0x7f0502d0;
	public static final int privacy_app_number_four = 0x7f0502d1;
	public static final int privacy_app_number_nine = 0x7f0502d2;
	public static final int privacy_app_number_one = 0x7f0502d3;
	public static final int privacy_app_number_seven = 0x7f0502d4;
	public static final int privacy_app_number_six = 0x7f0502d5;
	public static final int privacy_app_number_three = 0x7f0502d6;
	public static final int privacy_app_number_two = 0x7f0502d7;
	public static final int privacy_app_number_zero = 0x7f0502d8;
	/**
	 * The main run resumes here at 0x7f050188, directly after privacy_app_number_delete at
	 * 0x7f050187, because the ten digit entries in between were numbered elsewhere.
	 */
	public static final int privacy_applist2_tip = 0x7f050188;
	public static final int privacy_description_modify_input = 0x7f050189;
	public static final int privacy_description_modify_new = 0x7f05018a;
	public static final int privacy_description_password_check_fail = 0x7f05018b;
	public static final int privacy_desktop_title = 0x7f05018c;
	public static final int privacy_input_password = 0x7f05018d;
	public static final int privacy_modify = 0x7f05018e;
	public static final int privacy_password_changed = 0x7f05018f;
	public static final int privacy_password_description_confirm = 0x7f050190;
	public static final int privacy_password_description_num = 0x7f050191;
	/**
	 * privacy_policy is 0x7f0502b8, the first value after the main run's last one,
	 * zoom_one_Screen_toast at 0x7f0502b7. privacy_policy_title follows at 0x7f0502b9.
	 */
	public static final int privacy_policy = 0x7f0502b8;
	public static final int privacy_policy_title = 0x7f0502b9;
	public static final int privacy_title_modify_password = 0x7f050192;
	public static final int privacy_title_password_setting = 0x7f050193;
	public static final int privacy_waring_confirm_fail = 0x7f050194;
	public static final int privacy_welcome_set = 0x7f050195;
	public static final int privacy_welcome_tip_content = 0x7f050196;
	public static final int privacy_welcome_tip_title = 0x7f050197;
	public static final int questionnaire = 0x7f050198;
	public static final int quick_snap_screen = 0x7f050199;
	public static final int rate_dialog_title = 0x7f05019a;
	public static final int rate_ok = 0x7f05019b;
	public static final int rate_tips = 0x7f05019c;
	/**
	 * recommend_clockscreen takes 0x7f0502ba, between privacy_policy_title (0x7f0502b9) and
	 * application_name (0x7f0502bb). Upper-block numbers follow neither the name order nor the
	 * main run.
	 */
	public static final int recommend_clockscreen = 0x7f0502ba;
	public static final int recommended = 0x7f05019d;
	public static final int refresh = 0x7f05019e;
	public static final int remind_later = 0x7f05019f;
	public static final int rename_action = 0x7f0501a0;
	public static final int rename_folder_label = 0x7f0501a1;
	public static final int rename_folder_title = 0x7f0501a2;
	public static final int rename_summary = 0x7f0501a3;
	public static final int rename_target_label = 0x7f0501a4;
	public static final int reset_desktop_title = 0x7f0501a5;
	public static final int restore_classfit = 0x7f0501a6;
	public static final int restore_classfit_summary = 0x7f0501a7;
	public static final int ringtone_activity_title = 0x7f0501a8;
	public static final int ringtone_back_alarm_info_text = 0x7f0501a9;
	public static final int ringtone_delete_unable_tip_text = 0x7f0501aa;
	public static final int ringtone_download_failed_tip_text = 0x7f0501ab;
	public static final int ringtone_download_info_format = 0x7f0501ac;
	public static final int ringtone_fragment_name_category = 0x7f0501ad;
	public static final int ringtone_fragment_name_hot = 0x7f0501ae;
	public static final int ringtone_fragment_name_native = 0x7f0501af;
	public static final int ringtone_fragment_name_new = 0x7f0501b0;
	public static final int ringtone_list_download_btn_text = 0x7f0501b1;
	public static final int ringtone_list_setting_alarm_btn_text = 0x7f0501b2;
	public static final int ringtone_list_setting_delete_btn_text = 0x7f0501b3;
	public static final int ringtone_list_setting_message_btn_text = 0x7f0501b4;
	public static final int ringtone_list_setting_phone_btn_text = 0x7f0501b5;
	public static final int ringtone_native_delete_multi_dialog_message = 0x7f0501b6;
	public static final int ringtone_native_delete_one_dialog_message = 0x7f0501b7;
	public static final int ringtone_setting_success_tip_text = 0x7f0501b8;
	/**
	 * roboto_light (0x7f0502d9) and roboto_medium (0x7f0502da) are consecutive upper-block values
	 * that come right after privacy_app_number_zero (0x7f0502d8).
	 */
	public static final int roboto_light = 0x7f0502d9;
	public static final int roboto_medium = 0x7f0502da;
	public static final int saturday = 0x7f0501b9;
	public static final int screen_management_unable_toast = 0x7f0501ba;
	public static final int search_delete_dialog_message = 0x7f0501bb;
	public static final int search_delete_dialog_title = 0x7f0501bc;
	public static final int search_hint_input = 0x7f0501bd;
	public static final int search_history_delete = 0x7f0501be;
	public static final int search_history_word = 0x7f0501bf;
	public static final int search_hot_word = 0x7f0501c0;
	public static final int search_hot_word_refresh = 0x7f0501c1;
	public static final int search_menu_cancel = 0x7f0501c2;
	public static final int search_menu_uninstall = 0x7f0501c3;
	public static final int search_no_result = 0x7f0501c4;
	public static final int search_recommend = 0x7f0501c5;
	public static final int select_country = 0x7f0501c6;
	public static final int set_default_desktop_title = 0x7f0501c7;
	public static final int set_folder_wallpaper_fail = 0x7f0501c8;
	public static final int setnetwork = 0x7f0501c9;
	public static final int setting = 0x7f0501ca;
	public static final int setting_3g_sim = 0x7f0501cb;
	public static final int setting_appearance_effect_summary = 0x7f0501cc;
	public static final int setting_main_summary_advance = 0x7f0501cd;
	public static final int setting_main_summary_apperance = 0x7f0501ce;
	public static final int setting_main_summary_default = 0x7f0501cf;
	public static final int setting_main_summary_lock = 0x7f0501d0;
	public static final int setting_particle_anim = 0x7f0501d1;
	public static final int setting_wallpaper_scroll = 0x7f0501d2;
	public static final int setting_wallpaper_scroll_description = 0x7f0501d3;
	public static final int shortcut_duplicate = 0x7f0501d4;
	public static final int shortcut_installed = 0x7f0501d5;
	public static final int shortcut_uninstalled = 0x7f0501d6;
	public static final int shortcut_wheel_title = 0x7f0501d7;
	public static final int show_folder_bg = 0x7f0501d8;
	public static final int show_folder_bg_summary = 0x7f0501d9;
	public static final int show_hotseat_bg = 0x7f0501da;
	public static final int show_hotseat_bg_summary = 0x7f0501db;
	public static final int show_hotseat_title = 0x7f0501dc;
	public static final int show_hotseat_title_summary = 0x7f0501dd;
	public static final int show_less = 0x7f0501de;
	public static final int show_more = 0x7f0501df;
	public static final int skip_button_label = 0x7f0501e0;
	public static final int small = 0x7f0501e1;
	public static final int smart_classfit = 0x7f0501e2;
	public static final int smart_classfit_summary = 0x7f0501e3;
	public static final int soft_update_no = 0x7f0501e4;
	public static final int start_load_bg = 0x7f0501e5;
	public static final int str_apk_update_title = 0x7f0501e6;
	public static final int str_cancel = 0x7f0501e7;
	public static final int str_download_apk_fail = 0x7f0501e8;
	public static final int str_download_apk_success = 0x7f0501e9;
	public static final int str_download_loading = 0x7f0501ea;
	public static final int str_ok = 0x7f0501eb;
	public static final int str_recommend_error_desc = 0x7f0501ec;
	public static final int str_recommend_error_title = 0x7f0501ed;
	public static final int str_recommend_install_des = 0x7f0501ee;
	public static final int str_recommend_install_title = 0x7f0501ef;
	public static final int str_recommend_net_error = 0x7f0501f0;
	public static final int str_recommend_scanapk = 0x7f0501f1;
	public static final int str_recommend_title = 0x7f0501f2;
	public static final int str_widget_all_app = 0x7f0501f3;
	public static final int stretch_gesture = 0x7f0501f4;
	public static final int subject_name = 0x7f0501f5;
	public static final int sunday = 0x7f0501f6;
	public static final int swipe_down = 0x7f0501f7;
	public static final int swipe_open_control_center = 0x7f0501f8;
	/**
	 * The fifteen switch_ entries (airplane through wifi, including the three switch_seekbar_
	 * ones) run unbroken from 0x7f0501f9 to 0x7f050207 in name order.
	 */
	public static final int switch_airplane = 0x7f0501f9;
	public static final int switch_bluetooth = 0x7f0501fa;
	public static final int switch_bright = 0x7f0501fb;
	public static final int switch_flash = 0x7f0501fc;
	public static final int switch_gps = 0x7f0501fd;
	public static final int switch_mobile_network = 0x7f0501fe;
	public static final int switch_rotation = 0x7f0501ff;
	public static final int switch_seekbar_bright = 0x7f050200;
	public static final int switch_seekbar_media = 0x7f050201;
	public static final int switch_seekbar_ring = 0x7f050202;
	public static final int switch_sleep = 0x7f050203;
	public static final int switch_sound = 0x7f050204;
	public static final int switch_sync_account = 0x7f050205;
	public static final int switch_vibrate = 0x7f050206;
	public static final int switch_wifi = 0x7f050207;
	/**
	 * system_settings (0x7f0502bf) is an upper-block value and differs from menu_systemsettings
	 * (0x7f050139) and menus_phone_settings (0x7f05013e). The three are separate resources despite
	 * their similar names.
	 */
	public static final int system_settings = 0x7f0502bf;
	public static final int tab_always = 0x7f050208;
	public static final int temperature = 0x7f050209;
	public static final int text_color_mode = 0x7f05020a;
	public static final int theme_already_applied = 0x7f05020b;
	public static final int theme_apply_hint = 0x7f05020c;
	public static final int theme_default = 0x7f05020d;
	public static final int theme_defualt_name = 0x7f05020e;
	public static final int theme_exist_already = 0x7f05020f;
	public static final int theme_iconbg_Ceramic_Plate = 0x7f050210;
	public static final int theme_iconbg_Plank = 0x7f050211;
	public static final int theme_iconbg_Waves = 0x7f050212;
	public static final int theme_iconbg_defualt = 0x7f050213;
	public static final int theme_iconbg_tittle = 0x7f050214;
	public static final int theme_in_use = 0x7f050215;
	public static final int theme_info = 0x7f050216;
	public static final int theme_installed = 0x7f050217;
	public static final int theme_more_theme = 0x7f050218;
	public static final int theme_native_dialog_content = 0x7f050219;
	public static final int theme_no_network = 0x7f05021a;
	public static final int theme_resource_ApplyBtn = 0x7f05021b;
	public static final int theme_resource_Author = 0x7f05021c;
	public static final int theme_resource_Category = 0x7f05021d;
	public static final int theme_resource_Description = 0x7f05021e;
	public static final int theme_resource_Detail = 0x7f05021f;
	public static final int theme_resource_DownLoadBtn = 0x7f050220;
	public static final int theme_resource_DownLoadCount = 0x7f050221;
	public static final int theme_resource_Price = 0x7f050222;
	public static final int theme_resource_filesize = 0x7f050223;
	public static final int theme_share = 0x7f050224;
	public static final int theme_share_title_facebook = 0x7f050225;
	public static final int theme_share_title_google_plus = 0x7f050226;
	public static final int theme_text_free = 0x7f050227;
	public static final int theme_wapaper_title = 0x7f050228;
	public static final int then_select_CLauncher = 0x7f050229;
	public static final int then_tab_always = 0x7f05022a;
	public static final int thursday = 0x7f05022b;
	public static final int time_am = 0x7f05022c;
	public static final int time_date_description = 0x7f05022d;
	public static final int time_layer_title = 0x7f05022e;
	/**
	 * The twelve time_month_ entries run from 0x7f05022f to 0x7f05023a in alphabetical order:
	 * eight, eleven, five, four, nine, one, seven, six, ten, three, twelve, two. A month number
	 * can't be used as an offset. For example, time_month_one is 0x7f050234, and adding 1 gives
	 * 0x7f050235, which is time_month_seven, not time_month_two (0x7f05023a).
	 */
	public static final int time_month_eight = 0x7f05022f;
	public static final int time_month_eleven = 0x7f050230;
	public static final int time_month_five = 0x7f050231;
	public static final int time_month_four = 0x7f050232;
	public static final int time_month_nine = 0x7f050233;
	public static final int time_month_one = 0x7f050234;
	public static final int time_month_seven = 0x7f050235;
	public static final int time_month_six = 0x7f050236;
	public static final int time_month_ten = 0x7f050237;
	public static final int time_month_three = 0x7f050238;
	public static final int time_month_twelve = 0x7f050239;
	public static final int time_month_two = 0x7f05023a;
	public static final int time_pm = 0x7f05023b;
	public static final int time_weather_title4x2 = 0x7f05023c;
	public static final int time_weather_without_location = 0x7f05023d;
	/**
	 * The week entries are also alphabetical rather than in calendar order: friday 0x7f05023e,
	 * monday 0x7f05023f, saturday 0x7f050240, sunday 0x7f050241, thursday 0x7f050242, tuesday
	 * 0x7f050243, wednesday 0x7f050244. Code that maps a day number to an ID needs an explicit
	 * table; adding a day index to time_week_friday does not give the intended day.
	 */
	public static final int time_week_friday = 0x7f05023e;
	public static final int time_week_monday = 0x7f05023f;
	public static final int time_week_saturday = 0x7f050240;
	public static final int time_week_sunday = 0x7f050241;
	public static final int time_week_thursday = 0x7f050242;
	public static final int time_week_tuesday = 0x7f050243;
	public static final int time_week_wednesday = 0x7f050244;
	/**
	 * timeweather_back_date (0x7f0502db), timeweather_date_show (0x7f0502dc) and
	 * timeweather_temperature_show (0x7f0502dd) are consecutive upper-block numbers. The main-run
	 * timeweather_ entries sit between them in the list.
	 */
	public static final int timeweather_back_date = 0x7f0502db;
	public static final int timeweather_change_skin_title_select_skin = 0x7f050245;
	public static final int timeweather_date_show = 0x7f0502dc;
	public static final int timeweather_gps_closed_hint = 0x7f050246;
	public static final int timeweather_locate_failure = 0x7f050247;
	public static final int timeweather_query_city_failure = 0x7f050248;
	public static final int timeweather_select_city_title_select_city = 0x7f050249;
	public static final int timeweather_temperature_show = 0x7f0502dd;
	public static final int timeweather_update_timeweather_failure = 0x7f05024a;
	public static final int timeweather_update_timeweather_succeess = 0x7f05024b;
	/**
	 * The timeweather_weather_ suffixes are used as written. Their twenty-three values run
	 * unbroken from 0x7f05024c to 0x7f050262 in name order.
	 */
	public static final int timeweather_weather_baoxue = 0x7f05024c;
	public static final int timeweather_weather_baoyu = 0x7f05024d;
	public static final int timeweather_weather_daxue = 0x7f05024e;
	public static final int timeweather_weather_dayu = 0x7f05024f;
	public static final int timeweather_weather_dongyu = 0x7f050250;
	public static final int timeweather_weather_duoyun = 0x7f050251;
	public static final int timeweather_weather_jufeng = 0x7f050252;
	public static final int timeweather_weather_leizhenyu = 0x7f050253;
	public static final int timeweather_weather_leizhenyubanbingbao = 0x7f050254;
	public static final int timeweather_weather_qing = 0x7f050255;
	public static final int timeweather_weather_shachenbao = 0x7f050256;
	public static final int timeweather_weather_weizhi = 0x7f050257;
	public static final int timeweather_weather_wu = 0x7f050258;
	public static final int timeweather_weather_wumai = 0x7f050259;
	public static final int timeweather_weather_xiaoxue = 0x7f05025a;
	public static final int timeweather_weather_xiaoyu = 0x7f05025b;
	public static final int timeweather_weather_yin = 0x7f05025c;
	public static final int timeweather_weather_yujiabingbao = 0x7f05025d;
	public static final int timeweather_weather_yujiaxue = 0x7f05025e;
	public static final int timeweather_weather_zhenxue = 0x7f05025f;
	public static final int timeweather_weather_zhenyu = 0x7f050260;
	public static final int timeweather_weather_zhongxue = 0x7f050261;
	public static final int timeweather_weather_zhongyu = 0x7f050262;
	public static final int title_always_finish_activities = 0x7f050263;
	public static final int title_effects = 0x7f050264;
	public static final int title_effects_setting = 0x7f050265;
	public static final int title_grid = 0x7f050266;
	public static final int title_grid_settings = 0x7f050267;
	public static final int title_select_application = 0x7f050268;
	public static final int title_style = 0x7f050269;
	public static final int title_style_setting = 0x7f05026a;
	public static final int toast_message_default_launcher_tips = 0x7f05026b;
	public static final int try_click_circle = 0x7f05026c;
	public static final int try_later = 0x7f05026d;
	public static final int tuesday = 0x7f05026e;
	public static final int tv_grade_description = 0x7f05026f;
	public static final int tv_grade_feedback_negative = 0x7f050270;
	public static final int tv_grade_feedback_title1 = 0x7f050271;
	public static final int tv_grade_feedback_title2 = 0x7f050272;
	public static final int tv_grade_tips = 0x7f050273;
	public static final int txt_download_recommend_insufficient = 0x7f050274;
	/**
	 * The txt_item_download_bottom_ entries (0x7f050275 to 0x7f05027e) are ten separate IDs.
	 * Nothing here links them to any download state; whichever code shows them has to pick the ID.
	 */
	public static final int txt_item_download_bottom_apply = 0x7f050275;
	public static final int txt_item_download_bottom_connecting = 0x7f050276;
	public static final int txt_item_download_bottom_download = 0x7f050277;
	public static final int txt_item_download_bottom_downloading = 0x7f050278;
	public static final int txt_item_download_bottom_inUse = 0x7f050279;
	public static final int txt_item_download_bottom_insufficient = 0x7f05027a;
	public static final int txt_item_download_bottom_pause = 0x7f05027b;
	public static final int txt_item_download_bottom_suspended = 0x7f05027c;
	public static final int txt_item_download_bottom_suspending = 0x7f05027d;
	public static final int txt_item_download_bottom_try_again = 0x7f05027e;
	public static final int uid_name = 0x7f05027f;
	public static final int uninstall_system_app_text = 0x7f050280;
	public static final int user_feedback_hit = 0x7f050281;
	public static final int user_feedback_send = 0x7f050282;
	public static final int user_feedback_title = 0x7f050283;
	public static final int user_grade_title = 0x7f050284;
	public static final int userfeedback_about_function = 0x7f050285;
	public static final int userfeedback_about_theme = 0x7f050286;
	public static final int userfeedback_about_user_friendly = 0x7f050287;
	public static final int userfeedback_bug_suggestion = 0x7f050288;
	public static final int userfeedback_commit_warning = 0x7f050289;
	public static final int userfeedback_failed = 0x7f05028a;
	public static final int userfeedback_label = 0x7f05028b;
	public static final int userfeedback_no_text = 0x7f05028c;
	public static final int userfeedback_not_satisfy = 0x7f05028d;
	public static final int userfeedback_other_reason = 0x7f05028e;
	public static final int userfeedback_other_reason_info = 0x7f05028f;
	public static final int userfeedback_show_improve_item = 0x7f050290;
	public static final int userfeedback_success = 0x7f050291;
	public static final int userfeedback_too_much_bug = 0x7f050292;
	public static final int userfeedback_write_your_opinion = 0x7f050293;
	public static final int userfeedback_your_address_info = 0x7f050294;
	public static final int userfeedback_your_face_problem_info = 0x7f050295;
	public static final int userfeedback_your_opinion = 0x7f050296;
	public static final int version = 0x7f050297;
	public static final int version_update_title = 0x7f050298;
	/**
	 * view_tab_main_tab_1 to _4 take 0x7f050299 to 0x7f05029c, so here the suffix and the offset
	 * agree. view_tab_main_tab_1 + (n - 1) gives tab n for n from 1 to 4. An n of 5 would give
	 * 0x7f05029d, which is wait_reset.
	 */
	public static final int view_tab_main_tab_1 = 0x7f050299;
	public static final int view_tab_main_tab_2 = 0x7f05029a;
	public static final int view_tab_main_tab_3 = 0x7f05029b;
	public static final int view_tab_main_tab_4 = 0x7f05029c;
	public static final int wait_reset = 0x7f05029d;
	public static final int wait_workspace_load = 0x7f05029e;
	public static final int wall_pic_loadmore = 0x7f05029f;
	public static final int wallpaper = 0x7f0502a0;
	public static final int wallpaper_installed = 0x7f0502a1;
	public static final int wallpaper_instructions = 0x7f0502a2;
	public static final int wallpaper_native_downloaded_wallpapers = 0x7f0502a3;
	public static final int wallpaper_native_gallery = 0x7f0502a4;
	public static final int wallpaper_native_gallery_description = 0x7f0502a5;
	public static final int wallpaper_native_goto_online = 0x7f0502a6;
	public static final int wallpaper_native_goto_online_description = 0x7f0502a7;
	public static final int warning = 0x7f0502a8;
	public static final int weather = 0x7f0502a9;
	public static final int weather_forecast = 0x7f0502aa;
	public static final int weather_today = 0x7f0502ab;
	public static final int web_search = 0x7f0502ac;
	public static final int web_search_settings = 0x7f0502ad;
	public static final int wednesday = 0x7f0502ae;
	public static final int white = 0x7f0502af;
	public static final int white_list_title = 0x7f0502b0;
	/**
	 * At 0x7f0502de this is the largest value in the class. It is also the last of the 39
	 * upper-block values that begin at 0x7f0502b8.
	 */
	public static final int widget_dims_format = 0x7f0502de;
	public static final int wind = 0x7f0502b1;
	/**
	 * workspace_row_4x4, 4x5 and 4x6 take 0x7f0502c0 to 0x7f0502c2 from the upper block. The two
	 * workspace_row_row5_2_row4_ entries that follow sit back in the main run at 0x7f0502b2 and
	 * 0x7f0502b3, so the group's values fall rather than rise.
	 */
	public static final int workspace_row_4x4 = 0x7f0502c0;
	public static final int workspace_row_4x5 = 0x7f0502c1;
	public static final int workspace_row_4x6 = 0x7f0502c2;
	public static final int workspace_row_row5_2_row4_content = 0x7f0502b2;
	public static final int workspace_row_row5_2_row4_title = 0x7f0502b3;
	public static final int workspace_scroll_format = 0x7f0502b4;
	public static final int zoom_dialog_message = 0x7f0502b5;
	public static final int zoom_dialog_title = 0x7f0502b6;
	/**
	 * This closes the main run at 0x7f0502b7: 0x2b7 + 1 = 696 main-run entries, and with the 39
	 * upper-block ones that makes the 735 constants. Any added entry takes a number the compiled
	 * resource table assigns. A value typed here by hand that is not in that table makes the
	 * lookup fail with Resources.NotFoundException, or return a different entry.
	 */
	public static final int zoom_one_Screen_toast = 0x7f0502b7;
}
