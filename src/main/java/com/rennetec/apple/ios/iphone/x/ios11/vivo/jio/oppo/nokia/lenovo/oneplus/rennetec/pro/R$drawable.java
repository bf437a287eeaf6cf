/*
 * Maps drawable names to fixed int identifiers. The class holds only public static final int
 * constants, with no methods and no instance state, so other code reads a name here and passes the
 * number on. Every value has 0x7f in its top byte and 0x02 in its second byte. The low 16 bits
 * form an entry index that covers 0x0000 to 0x02be across the 703 fields, with no gaps and no
 * repeats. In declaration order each value is one more than the one before, except for a single
 * field whose value is the highest of all. Each initializer is a constant expression, so javac
 * copies the number into every class that reads it, and a value changed here reaches callers only
 * when they are recompiled.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed, yet Java still supplies
 * a public no-argument constructor. An instance made that way carries nothing, because every
 * member is static. A read such as R$drawable.icon compiles to the literal number rather than to a
 * field load, so the field exists here mainly as a name for that number.
 */
public final class R$drawable
{
    /**
     * Holds the lowest value in the class. Splitting 0x7f020000 gives (v >>> 24) == 0x7f, ((v >>>
     * 16) & 0xff) == 0x02 and (v & 0xffff) == 0. As a signed int this is 2130837504, and the
     * largest value here, 0x7f0202be, is 2130838206. Because the top bit is clear, every value is
     * positive, and ordinary signed comparison and sorting keep the same order as the hex digits.
     */
    public static final int ab_transparent = 0x7f020000;
    public static final int about_facebook_divider = 0x7f020001;
    public static final int ad_left = 0x7f020002;
    public static final int addfolders = 0x7f020003;
    public static final int advanced_single_select_selected = 0x7f020004;
    public static final int advanced_single_select_selector = 0x7f020005;
    public static final int advanced_single_select_unselected = 0x7f020006;
    public static final int airmode = 0x7f020007;
    public static final int all_apps_button_icon = 0x7f020008;
    /**
     * The four dialog-button fields run 0x09, 0x0a, 0x0b, 0x0c. Each _pressed value is its plain
     * partner plus one, and each right value is the matching left value plus two. For example,
     * right_pressed is 0x09 + 2 + 1 = 0x0c. That spacing holds only because no other name sorts
     * between these four.
     */
    public static final int all_apps_dialog_button_left = 0x7f020009;
    public static final int all_apps_dialog_button_left_pressed = 0x7f02000a;
    public static final int all_apps_dialog_button_right = 0x7f02000b;
    public static final int all_apps_dialog_button_right_pressed = 0x7f02000c;
    public static final int application_chosen = 0x7f02000d;
    public static final int applist_bg_index_texthint = 0x7f02000e;
    public static final int applist_dashline = 0x7f02000f;
    public static final int applist_scrollbar_shadow = 0x7f020010;
    public static final int apps_customize_bg = 0x7f020011;
    public static final int back_btn = 0x7f020012;
    public static final int bg_appwidget_error = 0x7f020013;
    public static final int bg_btn_center_download_bottom = 0x7f020014;
    public static final int bg_btn_center_download_bottom_press = 0x7f020015;
    public static final int bg_btn_download_bottom = 0x7f020016;
    public static final int bg_btn_download_bottom_delete = 0x7f020017;
    public static final int bg_btn_download_normal = 0x7f020018;
    public static final int bg_btn_download_press = 0x7f020019;
    public static final int bg_btn_local_selector = 0x7f02001a;
    public static final int bg_btn_more_subject = 0x7f02001b;
    public static final int bg_btn_reflash_press = 0x7f02001c;
    public static final int bg_btn_reflash_selector = 0x7f02001d;
    public static final int bg_btn_search_content_delete = 0x7f02001e;
    public static final int bg_btn_search_history_delete = 0x7f02001f;
    public static final int bg_btn_search_hotword_refresh = 0x7f020020;
    public static final int bg_btn_search_selector = 0x7f020021;
    public static final int bg_btn_subject_list_selector = 0x7f020022;
    /**
     * The ten numbered category selectors are contiguous, from 0x23 for _0 to 0x2c for _9, so
     * bg_category_0_selector + n equals bg_category_n_selector for n from 0 to 9. For n = 7, 0x23
     * + 7 = 0x2a, which is bg_category_7_selector. For n = 10 the sum is 0x2d, which is
     * bg_color_search_history_word_item, not a category selector. Any arithmetic on these values
     * must therefore keep n within 0..9.
     */
    public static final int bg_category_0_selector = 0x7f020023;
    public static final int bg_category_1_selector = 0x7f020024;
    public static final int bg_category_2_selector = 0x7f020025;
    public static final int bg_category_3_selector = 0x7f020026;
    public static final int bg_category_4_selector = 0x7f020027;
    public static final int bg_category_5_selector = 0x7f020028;
    public static final int bg_category_6_selector = 0x7f020029;
    public static final int bg_category_7_selector = 0x7f02002a;
    public static final int bg_category_8_selector = 0x7f02002b;
    public static final int bg_category_9_selector = 0x7f02002c;
    public static final int bg_color_search_history_word_item = 0x7f02002d;
    /**
     * The color-shape fields alternate plain and _press. The plain value for shape n is 0x2e + 2n
     * and its _press partner is 0x2f + 2n. For n = 9 that gives 0x40 and 0x41, the last two of the
     * run. Stepping through this run by one alternates between plain and pressed entries, so a
     * loop over the ten plain shapes must step by two.
     */
    public static final int bg_color_shape_0 = 0x7f02002e;
    public static final int bg_color_shape_0_press = 0x7f02002f;
    public static final int bg_color_shape_1 = 0x7f020030;
    public static final int bg_color_shape_1_press = 0x7f020031;
    public static final int bg_color_shape_2 = 0x7f020032;
    public static final int bg_color_shape_2_press = 0x7f020033;
    public static final int bg_color_shape_3 = 0x7f020034;
    public static final int bg_color_shape_3_press = 0x7f020035;
    public static final int bg_color_shape_4 = 0x7f020036;
    public static final int bg_color_shape_4_press = 0x7f020037;
    public static final int bg_color_shape_5 = 0x7f020038;
    public static final int bg_color_shape_5_press = 0x7f020039;
    public static final int bg_color_shape_6 = 0x7f02003a;
    public static final int bg_color_shape_6_press = 0x7f02003b;
    public static final int bg_color_shape_7 = 0x7f02003c;
    public static final int bg_color_shape_7_press = 0x7f02003d;
    public static final int bg_color_shape_8 = 0x7f02003e;
    public static final int bg_color_shape_8_press = 0x7f02003f;
    public static final int bg_color_shape_9 = 0x7f020040;
    public static final int bg_color_shape_9_press = 0x7f020041;
    public static final int bg_country_list_mark_selector = 0x7f020042;
    public static final int bg_country_list_selector = 0x7f020043;
    public static final int bg_downloaditem_theme = 0x7f020044;
    public static final int bg_frame_pb_download_tottom = 0x7f020045;
    public static final int bg_grade_activity = 0x7f020046;
    public static final int bg_grade_feedback_negative_press = 0x7f020047;
    public static final int bg_logo_titlebar = 0x7f020048;
    public static final int bg_market_navigation_selector = 0x7f020049;
    public static final int bg_notification_download = 0x7f02004a;
    /**
     * Six password-key fields share one prefix, and the distance from a name to its _old form is
     * not constant. bg_password_key_normal (0x4c) to _normal_old (0x4d) is +1, but bg_password_key
     * (0x4b) to bg_password_key_old (0x4e) is +3. The _pressed pair at 0x4f and 0x50 is +1 again.
     * Each variant has to be named directly rather than derived from a neighbour.
     */
    public static final int bg_password_key = 0x7f02004b;
    public static final int bg_password_key_normal = 0x7f02004c;
    public static final int bg_password_key_normal_old = 0x7f02004d;
    public static final int bg_password_key_old = 0x7f02004e;
    public static final int bg_password_key_pressed = 0x7f02004f;
    public static final int bg_password_key_pressed_old = 0x7f020050;
    public static final int bg_pg_notify_download = 0x7f020051;
    public static final int bg_progressbar = 0x7f020052;
    public static final int bg_progressbar_2 = 0x7f020053;
    public static final int bg_progressbar_blue_rank = 0x7f020054;
    public static final int bg_progressbar_downloading = 0x7f020055;
    public static final int bg_progressbar_downloading_fill = 0x7f020056;
    public static final int bg_progressbar_downloading_layer = 0x7f020057;
    public static final int bg_progressbar_optimizcenter = 0x7f020058;
    public static final int bg_subject_list_item_normal = 0x7f020059;
    public static final int bg_subject_list_item_press = 0x7f02005a;
    public static final int bg_theme_cover_selector = 0x7f02005b;
    public static final int bg_theme_download_btn_selector = 0x7f02005c;
    public static final int bg_theme_entrance = 0x7f02005d;
    public static final int bg_theme_item = 0x7f02005e;
    public static final int bg_theme_item_normal = 0x7f02005f;
    public static final int bg_theme_item_pressed = 0x7f020060;
    public static final int bg_tv_grade_feedback_confirm = 0x7f020061;
    public static final int bg_tv_grade_feedback_negative = 0x7f020062;
    public static final int bg_wallpaper_native_goto_online_normal = 0x7f020063;
    public static final int bg_wallpaper_native_goto_online_press = 0x7f020064;
    public static final int bg_wallpaper_native_other_pic_normal = 0x7f020065;
    public static final int bg_wallpaper_native_other_pic_press = 0x7f020066;
    public static final int bg_wallpaper_title = 0x7f020067;
    public static final int bluetooth = 0x7f020068;
    public static final int bright = 0x7f020069;
    public static final int brightness_off = 0x7f02006a;
    public static final int brightness_on = 0x7f02006b;
    public static final int btn_delete_diy = 0x7f02006c;
    /**
     * These two values, 0x6d and 0x6e, are separate from bg_btn_download_normal and
     * bg_btn_download_press at 0x18 and 0x19, even though the names differ only by their prefix.
     * Exchanging one pair for the other compiles without complaint and silently changes which
     * entry is used. The same caution applies to the several *_page_indicator_hollow fields spread
     * across the class, each with its own value.
     */
    public static final int btn_download_normal = 0x7f02006d;
    public static final int btn_download_press = 0x7f02006e;
    public static final int btn_theme_delete_selector = 0x7f02006f;
    public static final int btn_theme_delte_normal = 0x7f020070;
    public static final int btn_theme_delte_press = 0x7f020071;
    public static final int btn_theme_download_selector = 0x7f020072;
    public static final int btn_theme_share_normal = 0x7f020073;
    public static final int btn_theme_share_pressed = 0x7f020074;
    public static final int btn_theme_share_selector = 0x7f020075;
    public static final int camera = 0x7f020076;
    public static final int cancel_download_normal = 0x7f020077;
    public static final int cancel_download_pressed = 0x7f020078;
    public static final int category_bg = 0x7f020079;
    public static final int category_bg_press = 0x7f02007a;
    public static final int category_default_icon = 0x7f02007b;
    public static final int category_error_icon = 0x7f02007c;
    public static final int checkbox_cheked = 0x7f02007d;
    public static final int checkbox_unchecked = 0x7f02007e;
    public static final int choose_applications_top_bg = 0x7f02007f;
    public static final int choose_edit_text_bg = 0x7f020080;
    public static final int choose_ok_beyond = 0x7f020081;
    public static final int choose_ok_normal = 0x7f020082;
    public static final int choose_ok_pressed = 0x7f020083;
    public static final int choose_ok_selected = 0x7f020084;
    public static final int choose_ok_unselected = 0x7f020085;
    public static final int cling_control_center_head = 0x7f020086;
    public static final int cling_control_center_shadow = 0x7f020087;
    public static final int close_normal_grade_activity = 0x7f020088;
    public static final int color_cursor = 0x7f020089;
    public static final int common_apps_dialog_bg = 0x7f02008a;
    public static final int common_btn_back_black_selector = 0x7f02008b;
    public static final int common_btn_back_white_selector = 0x7f02008c;
    public static final int common_headerbar_left_background_selector = 0x7f02008d;
    public static final int common_headerbar_right_background_selector = 0x7f02008e;
    public static final int common_ic_multi_select_selector = 0x7f02008f;
    public static final int common_ic_single_select_selector = 0x7f020090;
    public static final int common_icon_pic_loading = 0x7f020091;
    public static final int common_item_selector = 0x7f020092;
    public static final int common_list_border_shadow = 0x7f020093;
    public static final int common_loading_progressbar = 0x7f020094;
    public static final int common_progressbar_circle = 0x7f020095;
    public static final int corona_center = 0x7f020096;
    public static final int country = 0x7f020097;
    public static final int country_item_selected = 0x7f020098;
    public static final int country_item_unselected = 0x7f020099;
    public static final int current_page_indicator_hollow = 0x7f02009a;
    public static final int custom_dailog_left_normal = 0x7f02009b;
    public static final int custom_dailog_press = 0x7f02009c;
    public static final int custom_dailog_right_normal = 0x7f02009d;
    public static final int custom_dailog_text_bg = 0x7f02009e;
    public static final int custom_dialog_btn_left_selector = 0x7f02009f;
    public static final int custom_dialog_btn_right_selector = 0x7f0200a0;
    public static final int custom_header_bar_bottom = 0x7f0200a1;
    public static final int custom_ok_text_color_selector = 0x7f0200a2;
    public static final int custom_progress_dialog_icon = 0x7f0200a3;
    public static final int custom_progress_icon_bottom = 0x7f0200a4;
    public static final int custom_text_color_selector = 0x7f0200a5;
    public static final int dailog_left_normal = 0x7f0200a6;
    public static final int dailog_press = 0x7f0200a7;
    public static final int dailog_right_normal = 0x7f0200a8;
    public static final int dailog_text_bg = 0x7f0200a9;
    public static final int default_icon_mask = 0x7f0200aa;
    public static final int default_page_indicator_hollow = 0x7f0200ab;
    public static final int default_press_bg = 0x7f0200ac;
    public static final int desktop_setting_arrow = 0x7f0200ad;
    public static final int desktop_setting_item_bg = 0x7f0200ae;
    public static final int dialog_btn_left_selector = 0x7f0200af;
    public static final int dialog_btn_right_selector = 0x7f0200b0;
    public static final int dialog_item_text_color = 0x7f0200b1;
    public static final int disable_delete = 0x7f0200b2;
    /**
     * The seven dot fields run 0xb3 to 0xb9, so the field for dotN has the value 0xb2 + N for N
     * from 1 to 7. For N = 5 that is 0xb7, which is dot5. N = 0 gives 0xb2, which is
     * disable_delete, and N = 8 gives 0xba, which is down. Code that builds these by arithmetic
     * must stay within 1..7.
     */
    public static final int dot1 = 0x7f0200b3;
    public static final int dot2 = 0x7f0200b4;
    public static final int dot3 = 0x7f0200b5;
    public static final int dot4 = 0x7f0200b6;
    public static final int dot5 = 0x7f0200b7;
    public static final int dot6 = 0x7f0200b8;
    public static final int dot7 = 0x7f0200b9;
    public static final int down = 0x7f0200ba;
    public static final int edittext_bg = 0x7f0200bb;
    public static final int effectsetting = 0x7f0200bc;
    public static final int empty_selector = 0x7f0200bd;
    public static final int feedback = 0x7f0200be;
    public static final int feedback_bg_edittext = 0x7f0200bf;
    public static final int feedback_check_selector = 0x7f0200c0;
    public static final int feedback_grade_normal = 0x7f0200c1;
    public static final int feedback_grade_press = 0x7f0200c2;
    public static final int flashlight = 0x7f0200c3;
    public static final int flashlightpress = 0x7f0200c4;
    public static final int focusable_view_bg = 0x7f0200c5;
    public static final int focused_bg = 0x7f0200c6;
    public static final int folder_add_btn = 0x7f0200c7;
    public static final int folder_button_ok_selector = 0x7f0200c8;
    public static final int folder_edit_text_bg = 0x7f0200c9;
    public static final int folder_edittext_sure_normal = 0x7f0200ca;
    public static final int folder_edittext_sure_presseded = 0x7f0200cb;
    public static final int folder_icon = 0x7f0200cc;
    public static final int folder_icon_empty = 0x7f0200cd;
    public static final int folder_icon_empty_trans = 0x7f0200ce;
    public static final int folder_icon_org = 0x7f0200cf;
    public static final int folder_open_bg = 0x7f0200d0;
    public static final int gardening_crosshairs = 0x7f0200d1;
    public static final int gl_panel_frame = 0x7f0200d2;
    public static final int gl_panel_highlight = 0x7f0200d3;
    public static final int gps_off = 0x7f0200d4;
    public static final int gps_on = 0x7f0200d5;
    public static final int hand_grade = 0x7f0200d6;
    public static final int headbar_bg = 0x7f0200d7;
    public static final int headerbar_left_background = 0x7f0200d8;
    public static final int headerbar_left_background_pressed = 0x7f0200d9;
    /**
     * The left header-bar trio occupies 0xd8 to 0xda, and the right trio follows at 0xdb to 0xdd
     * in the same suffix order: plain, _pressed, then _pressed_layer. So every right value is its
     * left counterpart plus three. For example, headerbar_right_background_pressed_layer is 0xda +
     * 3 = 0xdd.
     */
    public static final int headerbar_left_background_pressed_layer = 0x7f0200da;
    public static final int headerbar_right_background = 0x7f0200db;
    public static final int headerbar_right_background_pressed = 0x7f0200dc;
    public static final int headerbar_right_background_pressed_layer = 0x7f0200dd;
    public static final int hide_apps_cling_toast_bg = 0x7f0200de;
    public static final int hide_apps_guide_cling_move = 0x7f0200df;
    /**
     * The numbered frames continue directly from the unnumbered hide_apps_guide_cling_move at
     * 0xdf, so frame N has the value 0xdf + N for N from 1 to 7. For N = 4 that is 0xe3, and N = 0
     * lands on the unnumbered field. The entry after frame 7 (0xe6) is ic_about_desktop_logo at
     * 0xe7, so a loop over these frames must stop at N = 7.
     */
    public static final int hide_apps_guide_cling_move_1 = 0x7f0200e0;
    public static final int hide_apps_guide_cling_move_2 = 0x7f0200e1;
    public static final int hide_apps_guide_cling_move_3 = 0x7f0200e2;
    public static final int hide_apps_guide_cling_move_4 = 0x7f0200e3;
    public static final int hide_apps_guide_cling_move_5 = 0x7f0200e4;
    public static final int hide_apps_guide_cling_move_6 = 0x7f0200e5;
    public static final int hide_apps_guide_cling_move_7 = 0x7f0200e6;
    public static final int ic_about_desktop_logo = 0x7f0200e7;
    public static final int ic_allapps = 0x7f0200e8;
    public static final int ic_allapps_pressed = 0x7f0200e9;
    public static final int ic_btn_back_titlebar_normal = 0x7f0200ea;
    public static final int ic_btn_back_titlebar_press = 0x7f0200eb;
    public static final int ic_btn_back_white_normal = 0x7f0200ec;
    public static final int ic_btn_back_white_press = 0x7f0200ed;
    public static final int ic_btn_download_bottom_delete_normal = 0x7f0200ee;
    public static final int ic_btn_download_bottom_delete_press = 0x7f0200ef;
    public static final int ic_btn_download_titlebar_normal = 0x7f0200f0;
    public static final int ic_btn_download_titlebar_press = 0x7f0200f1;
    public static final int ic_btn_more_theme_normal = 0x7f0200f2;
    public static final int ic_btn_more_theme_press = 0x7f0200f3;
    public static final int ic_btn_mythemes_delete = 0x7f0200f4;
    public static final int ic_btn_mythemes_home = 0x7f0200f5;
    public static final int ic_btn_prompt_item = 0x7f0200f6;
    public static final int ic_btn_search_titlebar_normal = 0x7f0200f7;
    public static final int ic_btn_search_titlebar_press = 0x7f0200f8;
    public static final int ic_btn_wallpaper_delete = 0x7f0200f9;
    public static final int ic_btn_wallpaper_home = 0x7f0200fa;
    public static final int ic_button_disabled = 0x7f0200fb;
    public static final int ic_click_cancel = 0x7f0200fc;
    public static final int ic_click_sure = 0x7f0200fd;
    public static final int ic_click_sure_disable = 0x7f0200fe;
    public static final int ic_current_page_indicator_default = 0x7f0200ff;
    public static final int ic_current_page_indicator_hollow = 0x7f020100;
    public static final int ic_desktop_setting_return = 0x7f020101;
    public static final int ic_download_app_placeholder = 0x7f020102;
    public static final int ic_flashlight = 0x7f020103;
    public static final int ic_flashlight_off = 0x7f020104;
    public static final int ic_flashlight_on = 0x7f020105;
    public static final int ic_folder_menu_normal = 0x7f020106;
    public static final int ic_folder_menu_pressed = 0x7f020107;
    public static final int ic_google_plus = 0x7f020108;
    public static final int ic_headbar_search = 0x7f020109;
    public static final int ic_headbar_send = 0x7f02010a;
    public static final int ic_headerbar_return = 0x7f02010b;
    public static final int ic_headerbar_return_selector = 0x7f02010c;
    public static final int ic_home_page_indicator_normal = 0x7f02010d;
    public static final int ic_home_page_indicator_normal_white = 0x7f02010e;
    public static final int ic_home_page_indicator_select = 0x7f02010f;
    public static final int ic_home_search_normal_holo = 0x7f020110;
    public static final int ic_home_voice_search_holo = 0x7f020111;
    public static final int ic_launcher_application = 0x7f020112;
    public static final int ic_launcher_break_up_active_holo = 0x7f020113;
    public static final int ic_launcher_break_up_normal_holo = 0x7f020114;
    public static final int ic_launcher_clear_active_holo = 0x7f020115;
    public static final int ic_launcher_clear_normal_holo = 0x7f020116;
    public static final int ic_launcher_cling_step_first = 0x7f020117;
    public static final int ic_launcher_cling_step_two = 0x7f020118;
    public static final int ic_launcher_home = 0x7f020119;
    public static final int ic_launcher_remove_active_holo = 0x7f02011a;
    public static final int ic_launcher_remove_normal_holo = 0x7f02011b;
    public static final int ic_launcher_rename_active = 0x7f02011c;
    public static final int ic_launcher_rename_normal = 0x7f02011d;
    public static final int ic_launcher_to_home_active = 0x7f02011e;
    public static final int ic_launcher_to_home_normal = 0x7f02011f;
    public static final int ic_logo_titlebar_normal = 0x7f020120;
    public static final int ic_logo_titlebar_press = 0x7f020121;
    public static final int ic_menu_classift = 0x7f020122;
    public static final int ic_menu_classift_pressed = 0x7f020123;
    public static final int ic_menu_drawer_search = 0x7f020124;
    public static final int ic_menu_drawer_search_pressed = 0x7f020125;
    public static final int ic_menu_item = 0x7f020126;
    public static final int ic_menu_new_folder = 0x7f020127;
    public static final int ic_menu_new_folder_pressed = 0x7f020128;
    public static final int ic_menu_press_bg = 0x7f020129;
    public static final int ic_menu_search = 0x7f02012a;
    public static final int ic_menu_sorting = 0x7f02012b;
    public static final int ic_menu_sorting_pressed = 0x7f02012c;
    public static final int ic_more_themes = 0x7f02012d;
    public static final int ic_multi_select_selected = 0x7f02012e;
    public static final int ic_multi_select_unselected = 0x7f02012f;
    public static final int ic_multi_select_unselected_in_dialog = 0x7f020130;
    /**
     * Twenty ic_new_weather_* fields run from 0x131 to 0x144 in name order. One of them,
     * ic_new_weather_select_city_bg at 0x139, has no partner in the ic_weather_* run further down.
     * Its position is what makes the offset between the two runs change partway through, as traced
     * at the start of the ic_weather_* fields.
     */
    public static final int ic_new_weather_baoxue = 0x7f020131;
    public static final int ic_new_weather_baoyu = 0x7f020132;
    public static final int ic_new_weather_daxue = 0x7f020133;
    public static final int ic_new_weather_dayu = 0x7f020134;
    public static final int ic_new_weather_duoyun = 0x7f020135;
    public static final int ic_new_weather_feng = 0x7f020136;
    public static final int ic_new_weather_leizhenyu = 0x7f020137;
    public static final int ic_new_weather_qing = 0x7f020138;
    public static final int ic_new_weather_select_city_bg = 0x7f020139;
    public static final int ic_new_weather_shachengbao = 0x7f02013a;
    public static final int ic_new_weather_weizhi = 0x7f02013b;
    public static final int ic_new_weather_wu = 0x7f02013c;
    public static final int ic_new_weather_wumai = 0x7f02013d;
    public static final int ic_new_weather_xiaoxue = 0x7f02013e;
    public static final int ic_new_weather_xiaoyu = 0x7f02013f;
    public static final int ic_new_weather_yin = 0x7f020140;
    public static final int ic_new_weather_yujiabingbao = 0x7f020141;
    public static final int ic_new_weather_yujiaxue = 0x7f020142;
    public static final int ic_new_weather_zhengxue = 0x7f020143;
    public static final int ic_new_weather_zhengyu = 0x7f020144;
    public static final int ic_notify_del = 0x7f020145;
    public static final int ic_other_page_indicator_hollow = 0x7f020146;
    public static final int ic_pageindicator_add = 0x7f020147;
    public static final int ic_recommend_default = 0x7f020148;
    public static final int ic_screen_delete = 0x7f020149;
    public static final int ic_search_not_found = 0x7f02014a;
    public static final int ic_select_app = 0x7f02014b;
    /**
     * The quick-setting fields pair an _off name with an _on name, and each _on value is its _off
     * value plus one. From 3g through rotation, each _off value is even: 0x14c, 0x14e and so on up
     * to 0x15a. The seven sleep fields that follow are an odd count, so ic_settings_sound_off is
     * 0x163 and odd. Parity therefore cannot tell off from on across the whole group.
     */
    public static final int ic_settings_3g_off = 0x7f02014c;
    public static final int ic_settings_3g_on = 0x7f02014d;
    public static final int ic_settings_airplane_off = 0x7f02014e;
    public static final int ic_settings_airplane_on = 0x7f02014f;
    public static final int ic_settings_autosync_off = 0x7f020150;
    public static final int ic_settings_autosync_on = 0x7f020151;
    public static final int ic_settings_bluetooth_off = 0x7f020152;
    public static final int ic_settings_bluetooth_on = 0x7f020153;
    public static final int ic_settings_bright_a = 0x7f020154;
    public static final int ic_settings_bright_m = 0x7f020155;
    public static final int ic_settings_flash_off = 0x7f020156;
    public static final int ic_settings_flash_on = 0x7f020157;
    public static final int ic_settings_gps_off = 0x7f020158;
    public static final int ic_settings_gps_on = 0x7f020159;
    public static final int ic_settings_rotation_off = 0x7f02015a;
    public static final int ic_settings_rotation_on = 0x7f02015b;
    /**
     * The seven sleep durations are declared as 10m, 15m, 15s, 1m, 30s, 3m and 5m, with values
     * 0x15c to 0x162 in that order. Ascending by value puts 15s after 15m and 1m after both, so
     * value order is not duration order. A list indexed by duration must name each field
     * explicitly instead of adding a step to 0x15c.
     */
    public static final int ic_settings_sleep_10m = 0x7f02015c;
    public static final int ic_settings_sleep_15m = 0x7f02015d;
    public static final int ic_settings_sleep_15s = 0x7f02015e;
    public static final int ic_settings_sleep_1m = 0x7f02015f;
    public static final int ic_settings_sleep_30s = 0x7f020160;
    public static final int ic_settings_sleep_3m = 0x7f020161;
    public static final int ic_settings_sleep_5m = 0x7f020162;
    public static final int ic_settings_sound_off = 0x7f020163;
    public static final int ic_settings_sound_on = 0x7f020164;
    public static final int ic_settings_vibrate_off = 0x7f020165;
    public static final int ic_settings_vibrate_on = 0x7f020166;
    public static final int ic_settings_wifi_off = 0x7f020167;
    public static final int ic_settings_wifi_on = 0x7f020168;
    public static final int ic_share_to_facebook = 0x7f020169;
    public static final int ic_shortcut_beauty_center = 0x7f02016a;
    public static final int ic_shortcut_user_feedback = 0x7f02016b;
    public static final int ic_shortcutmenu_folder = 0x7f02016c;
    public static final int ic_shortcutmenu_searcher = 0x7f02016d;
    public static final int ic_shortcutmenu_systemshortcut = 0x7f02016e;
    public static final int ic_shortcutmenu_systemwidget = 0x7f02016f;
    public static final int ic_shortcutmenu_theme_default = 0x7f020170;
    public static final int ic_shortcutmenu_time = 0x7f020171;
    public static final int ic_shortcutmenu_weather = 0x7f020172;
    public static final int ic_silent_off = 0x7f020173;
    public static final int ic_silent_on = 0x7f020174;
    public static final int ic_single_select_selected = 0x7f020175;
    public static final int ic_single_select_unselected = 0x7f020176;
    /**
     * In this pair of switch fields the _off values are odd (0x177 and 0x179) and the _on values
     * are even (0x178 and 0x17a). This is the reverse of the first ic_settings_* pairs, so the +1
     * rule from off to on holds here while parity again says nothing about state.
     */
    public static final int ic_switch_bright_off = 0x7f020177;
    public static final int ic_switch_bright_on = 0x7f020178;
    public static final int ic_switch_ring_off = 0x7f020179;
    public static final int ic_switch_ring_on = 0x7f02017a;
    public static final int ic_timeweather_change_city_locate = 0x7f02017b;
    public static final int ic_timeweather_change_city_locate_pressed = 0x7f02017c;
    public static final int ic_timeweather_citylist_delete = 0x7f02017d;
    public static final int ic_timeweather_citylist_delete_pressed = 0x7f02017e;
    public static final int ic_timeweather_layer_back = 0x7f02017f;
    public static final int ic_timeweather_loading = 0x7f020180;
    public static final int ic_timeweather_loading_indeterminate = 0x7f020181;
    public static final int ic_timeweather_locate = 0x7f020182;
    public static final int ic_timeweather_refresh = 0x7f020183;
    public static final int ic_timeweather_skin_slice_change_skin = 0x7f020184;
    public static final int ic_timeweather_skin_slice_change_skin_pressed = 0x7f020185;
    public static final int ic_timeweather_skin_slice_refresh = 0x7f020186;
    public static final int ic_timeweather_slice_back = 0x7f020187;
    public static final int ic_timeweather_unknow = 0x7f020188;
    public static final int ic_timeweather_wu_slice = 0x7f020189;
    public static final int ic_wallpaper_preview_moveleft = 0x7f02018a;
    public static final int ic_wallpaper_preview_moveright = 0x7f02018b;
    public static final int ic_wallpaper_preview_time = 0x7f02018c;
    public static final int ic_wallpaper_preview_titlebar = 0x7f02018d;
    /**
     * The nineteen ic_weather_* fields share their suffixes with the ic_new_weather_* run but have
     * no select_city_bg entry. So the gap between partners is not fixed: baoxue is 0x18e - 0x131 =
     * 0x5d, while shachengbao is 0x196 - 0x13a = 0x5c. The change happens exactly at the extra
     * field in the other run. Mapping between the two sets needs a per-name lookup, not a single
     * added offset.
     */
    public static final int ic_weather_baoxue = 0x7f02018e;
    public static final int ic_weather_baoyu = 0x7f02018f;
    public static final int ic_weather_daxue = 0x7f020190;
    public static final int ic_weather_dayu = 0x7f020191;
    public static final int ic_weather_duoyun = 0x7f020192;
    public static final int ic_weather_feng = 0x7f020193;
    public static final int ic_weather_leizhenyu = 0x7f020194;
    public static final int ic_weather_qing = 0x7f020195;
    public static final int ic_weather_shachengbao = 0x7f020196;
    public static final int ic_weather_weizhi = 0x7f020197;
    public static final int ic_weather_wu = 0x7f020198;
    public static final int ic_weather_wumai = 0x7f020199;
    public static final int ic_weather_xiaoxue = 0x7f02019a;
    public static final int ic_weather_xiaoyu = 0x7f02019b;
    public static final int ic_weather_yin = 0x7f02019c;
    public static final int ic_weather_yujiabingbao = 0x7f02019d;
    public static final int ic_weather_yujiaxue = 0x7f02019e;
    public static final int ic_weather_zhengxue = 0x7f02019f;
    public static final int ic_weather_zhengyu = 0x7f0201a0;
    public static final int ic_widget_all_apps = 0x7f0201a1;
    /**
     * Worked decode of a mid-range value: 0x7f0201a2 & 0xffff = 0x1a2 = 418. This is also its
     * distance from ab_transparent in declaration order, because no out-of-order field comes
     * before it. The same subtraction works for every field declared before transparente and is
     * off by one for every field declared after it.
     */
    public static final int icon = 0x7f0201a2;
    public static final int icon_apply = 0x7f0201a3;
    public static final int icon_checked = 0x7f0201a4;
    public static final int icon_choose_application_check = 0x7f0201a5;
    public static final int icon_downloading = 0x7f0201a6;
    public static final int icon_gp = 0x7f0201a7;
    public static final int icon_inuse = 0x7f0201a8;
    public static final int icon_msgcount = 0x7f0201a9;
    public static final int icon_unchecked = 0x7f0201aa;
    public static final int img_bg_download_bubble = 0x7f0201ab;
    public static final int img_pb_download_bottom = 0x7f0201ac;
    public static final int indicator_cling_bg = 0x7f0201ad;
    public static final int indicator_row = 0x7f0201ae;
    public static final int indicator_scrollbar = 0x7f0201af;
    public static final int indicator_scrollbar_bg = 0x7f0201b0;
    public static final int ios_alert_dialog_bg = 0x7f0201b1;
    public static final int ios_alert_dialog_left_btn_pressed = 0x7f0201b2;
    public static final int ios_alert_dialog_left_btn_selector = 0x7f0201b3;
    public static final int ios_alert_dialog_right_btn_pressed = 0x7f0201b4;
    public static final int ios_alert_dialog_right_btn_selector = 0x7f0201b5;
    public static final int ios_control_centre_bg = 0x7f0201b6;
    public static final int ios_control_centre_press_bg = 0x7f0201b7;
    public static final int ios_search_bg = 0x7f0201b8;
    public static final int ios_search_tag = 0x7f0201b9;
    public static final int keyguard_setting_item_bg = 0x7f0201ba;
    public static final int launcher_cling = 0x7f0201bb;
    public static final int launcher_cling_no_step = 0x7f0201bc;
    public static final int launcher_guide_btn_bg = 0x7f0201bd;
    public static final int launcher_guide_circle_bg = 0x7f0201be;
    public static final int launchersetting = 0x7f0201bf;
    public static final int left_screen_ad_btn_bg = 0x7f0201c0;
    public static final int left_screen_weather = 0x7f0201c1;
    public static final int left_screen_weather_bottom_bg = 0x7f0201c2;
    public static final int left_screen_weather_top_bg = 0x7f0201c3;
    public static final int load_more_arrow = 0x7f0201c4;
    public static final int locus_line = 0x7f0201c5;
    public static final int locus_line_semicircle = 0x7f0201c6;
    public static final int locus_round_click = 0x7f0201c7;
    public static final int locus_round_original = 0x7f0201c8;
    public static final int mediation_ad_btn = 0x7f0201c9;
    public static final int menu_classift_selector = 0x7f0201ca;
    public static final int menu_drawer_search_selector = 0x7f0201cb;
    /**
     * Nine effects each have a plain and a _sel field, declared in the same name order as the
     * setting_effect_* run: breeze, carousel, cube, fan, out_tune, random, rotation, tunnel,
     * waves. For effect k from 0 to 8, the plain value is 0x1cc + 2k and the _sel value is 0x1cd +
     * 2k. For k = 4 (out_tune) that gives 0x1d4 and 0x1d5, and for k = 8 it gives 0x1dc and 0x1dd.
     */
    public static final int menu_effect_breeze = 0x7f0201cc;
    public static final int menu_effect_breeze_sel = 0x7f0201cd;
    public static final int menu_effect_carousel = 0x7f0201ce;
    public static final int menu_effect_carousel_sel = 0x7f0201cf;
    public static final int menu_effect_cube = 0x7f0201d0;
    public static final int menu_effect_cube_sel = 0x7f0201d1;
    public static final int menu_effect_fan = 0x7f0201d2;
    public static final int menu_effect_fan_sel = 0x7f0201d3;
    public static final int menu_effect_out_tune = 0x7f0201d4;
    public static final int menu_effect_out_tune_sel = 0x7f0201d5;
    public static final int menu_effect_random = 0x7f0201d6;
    public static final int menu_effect_random_sel = 0x7f0201d7;
    public static final int menu_effect_rotation = 0x7f0201d8;
    public static final int menu_effect_rotation_sel = 0x7f0201d9;
    public static final int menu_effect_tunnel = 0x7f0201da;
    public static final int menu_effect_tunnel_sel = 0x7f0201db;
    public static final int menu_effect_waves = 0x7f0201dc;
    public static final int menu_effect_waves_sel = 0x7f0201dd;
    public static final int menu_item_selector = 0x7f0201de;
    public static final int menu_item_selector_pressed = 0x7f0201df;
    public static final int menu_item_textview_selector = 0x7f0201e0;
    public static final int menu_new_folder_selector = 0x7f0201e1;
    public static final int menu_search_clear_btn_selector = 0x7f0201e2;
    public static final int menu_search_clear_keywords_default = 0x7f0201e3;
    public static final int menu_search_clear_keywords_pressed = 0x7f0201e4;
    public static final int menu_search_edit_selector = 0x7f0201e5;
    public static final int menu_search_item_download_btn_bg_selector = 0x7f0201e6;
    public static final int menu_search_item_download_btn_tc_selector = 0x7f0201e7;
    public static final int menu_sorting_selector = 0x7f0201e8;
    public static final int mobile_network = 0x7f0201e9;
    public static final int mobo_switch_selector = 0x7f0201ea;
    public static final int more_theme_color_selector = 0x7f0201eb;
    public static final int new_dot_home = 0x7f0201ec;
    public static final int new_dot_normal = 0x7f0201ed;
    public static final int new_install_flag = 0x7f0201ee;
    public static final int new_weather_detail_back_selector = 0x7f0201ef;
    public static final int new_weather_searchbox_bg = 0x7f0201f0;
    public static final int no_network_connection = 0x7f0201f1;
    public static final int overscroll_glow_left = 0x7f0201f2;
    public static final int overscroll_glow_right = 0x7f0201f3;
    public static final int page_hover_left_holo = 0x7f0201f4;
    public static final int page_hover_right_holo = 0x7f0201f5;
    public static final int page_tip_bg = 0x7f0201f6;
    public static final int password_key_text = 0x7f0201f7;
    public static final int password_show = 0x7f0201f8;
    public static final int pg_notify_download = 0x7f0201f9;
    /**
     * Five preference-checkbox fields run 0x1fa to 0x1fe. Moving from an off name to the matching
     * on name adds two in both variants: _off 0x1fb to _on 0x1fd, and _off_disable 0x1fc to
     * _on_disable 0x1fe. The unnumbered preference_checkbox at 0x1fa sits just before them and is
     * not part of that arithmetic.
     */
    public static final int preference_checkbox = 0x7f0201fa;
    public static final int preference_checkbox_off = 0x7f0201fb;
    public static final int preference_checkbox_off_disable = 0x7f0201fc;
    public static final int preference_checkbox_on = 0x7f0201fd;
    public static final int preference_checkbox_on_disable = 0x7f0201fe;
    public static final int privacy_add = 0x7f0201ff;
    public static final int privacy_add_normal = 0x7f020200;
    public static final int privacy_add_pressed = 0x7f020201;
    public static final int privacy_applist2_tip = 0x7f020202;
    public static final int privacy_applist2_tip_bg = 0x7f020203;
    public static final int privacy_back = 0x7f020204;
    public static final int privacy_gesture = 0x7f020205;
    public static final int privacy_password_bg = 0x7f020206;
    public static final int privacy_pw_input_hint_normal = 0x7f020207;
    public static final int privacy_pw_input_hint_selected = 0x7f020208;
    public static final int privacy_textbtn_cancel = 0x7f020209;
    public static final int privacy_textbtn_cancel_normal = 0x7f02020a;
    public static final int privacy_textbtn_ok = 0x7f02020b;
    public static final int privacy_textbtn_ok_normal = 0x7f02020c;
    public static final int privacy_textbtn_pressed = 0x7f02020d;
    public static final int privacy_view_edit = 0x7f02020e;
    public static final int privacy_view_edit_normal = 0x7f02020f;
    public static final int privacy_view_edit_preseed = 0x7f020210;
    public static final int privacy_waring = 0x7f020211;
    public static final int progressbar_circle = 0x7f020212;
    public static final int progressbar_notification_horizontal = 0x7f020213;
    public static final int rate_sign = 0x7f020214;
    public static final int recommend_download_cancel = 0x7f020215;
    public static final int reflash_theme_color_selector = 0x7f020216;
    public static final int revoke_classfit = 0x7f020217;
    public static final int robot = 0x7f020218;
    public static final int rotate = 0x7f020219;
    public static final int rotation = 0x7f02021a;
    public static final int screenmanager = 0x7f02021b;
    public static final int scrollbar_handle_holo_dark = 0x7f02021c;
    public static final int search_bar_bg_drawable = 0x7f02021d;
    public static final int search_delete_content_normal = 0x7f02021e;
    public static final int search_delete_content_press = 0x7f02021f;
    public static final int search_frame = 0x7f020220;
    public static final int search_history_delete_normal = 0x7f020221;
    public static final int search_history_delete_press = 0x7f020222;
    public static final int search_menu_app_run = 0x7f020223;
    public static final int search_menu_result_item_local_selector = 0x7f020224;
    public static final int search_menu_uninstall_tc_selector = 0x7f020225;
    public static final int search_refresh_normal = 0x7f020226;
    public static final int search_refresh_press = 0x7f020227;
    public static final int search_round_dot = 0x7f020228;
    public static final int seek_thumb = 0x7f020229;
    public static final int seekbar_change = 0x7f02022a;
    public static final int seekbar_define_style = 0x7f02022b;
    public static final int select_app_bg_transition = 0x7f02022c;
    public static final int select_app_btn_text_color_selector = 0x7f02022d;
    /**
     * Same nine effect names, in the same order as the menu_effect_* fields, but with no _sel
     * partners. Effect k from 0 to 8 therefore has the value 0x22e + k, one step per effect rather
     * than two. For k = 4 (out_tune) that is 0x232, which sits beside menu_effect_out_tune at
     * 0x1d4 and menu_effect_out_tune_sel at 0x1d5 in any per-effect table.
     */
    public static final int setting_effect_breeze = 0x7f02022e;
    public static final int setting_effect_carousel = 0x7f02022f;
    public static final int setting_effect_cube = 0x7f020230;
    public static final int setting_effect_fan = 0x7f020231;
    public static final int setting_effect_out_tune = 0x7f020232;
    public static final int setting_effect_random = 0x7f020233;
    public static final int setting_effect_rotation = 0x7f020234;
    public static final int setting_effect_tunnel = 0x7f020235;
    public static final int setting_effect_waves = 0x7f020236;
    public static final int setting_main_about = 0x7f020237;
    public static final int setting_main_advance = 0x7f020238;
    public static final int setting_main_apperence = 0x7f020239;
    public static final int setting_main_default_home = 0x7f02023a;
    public static final int setting_main_grade = 0x7f02023b;
    public static final int setting_main_icon = 0x7f02023c;
    public static final int setting_main_notification = 0x7f02023d;
    public static final int shortcutmenu_backward_disable = 0x7f02023e;
    public static final int shortcutmenu_backward_enable = 0x7f02023f;
    public static final int shortcutmenu_backward_selector = 0x7f020240;
    public static final int shortcutmenu_foreward_disable = 0x7f020241;
    public static final int shortcutmenu_foreward_enable = 0x7f020242;
    public static final int shortcutmenu_foreward_selector = 0x7f020243;
    public static final int show_rate_bg = 0x7f020244;
    public static final int show_rate_fg = 0x7f020245;
    public static final int smart_classfit = 0x7f020246;
    public static final int sound = 0x7f020247;
    public static final int splash_start_btn_normal = 0x7f020248;
    public static final int splash_start_btn_pressed = 0x7f020249;
    public static final int star_frame = 0x7f02024a;
    public static final int star_grade_normal = 0x7f02024b;
    public static final int star_grade_press = 0x7f02024c;
    public static final int start_selected = 0x7f02024d;
    public static final int subject_report_bg = 0x7f02024e;
    public static final int switch_progress_drawable = 0x7f02024f;
    public static final int switch_progress_drawable_blank = 0x7f020250;
    public static final int switch_progressbar_drawable_fill = 0x7f020251;
    public static final int systemsetting = 0x7f020252;
    /**
     * Seven tab fields run 0x253 to 0x259, declared in name order, not by state. The selected
     * forms come first and the unselected forms follow, and no tab_unselected_holo name sits
     * between them. Code that pairs a selected state with its unselected form must list the fields
     * individually.
     */
    public static final int tab_selected_focused_holo = 0x7f020253;
    public static final int tab_selected_holo = 0x7f020254;
    public static final int tab_selected_pressed_focused_holo = 0x7f020255;
    public static final int tab_selected_pressed_holo = 0x7f020256;
    public static final int tab_unselected_focused_holo = 0x7f020257;
    public static final int tab_unselected_pressed_focused_holo = 0x7f020258;
    public static final int tab_unselected_pressed_holo = 0x7f020259;
    public static final int tab_widget_indicator_selector = 0x7f02025a;
    public static final int text_color_selector = 0x7f02025b;
    public static final int theme_cover_normal = 0x7f02025c;
    public static final int theme_cover_press = 0x7f02025d;
    public static final int theme_icon = 0x7f02025e;
    public static final int theme_name_bg = 0x7f02025f;
    public static final int theme_scroll_bar = 0x7f020260;
    public static final int theme_share_list_selector = 0x7f020261;
    /**
     * Digits are declared by the spelling of their names, not by numeric value, and each has a
     * _new2 partner one higher. Zero is 0x27a, one is 0x270 and two is 0x278, so adding a digit to
     * time_num_zero does not reach the right field. For example, 0x27a + 1 = 0x27b is
     * time_num_zero_new2. Showing a clock digit therefore needs an explicit ten-entry table for
     * each set.
     */
    public static final int time_num_eight = 0x7f020262;
    public static final int time_num_eight_new2 = 0x7f020263;
    public static final int time_num_five = 0x7f020264;
    public static final int time_num_five_new2 = 0x7f020265;
    public static final int time_num_four = 0x7f020266;
    public static final int time_num_four_new2 = 0x7f020267;
    /**
     * Among the link fields the _new2 partner is not always one step away. time_num_link is 0x268
     * but time_num_link_new2 is 0x26b, three higher, because both link_left forms (0x269 and
     * 0x26a) sort between them. link_right at 0x26c and link_right_new2 at 0x26d do keep the +1
     * spacing.
     */
    public static final int time_num_link = 0x7f020268;
    public static final int time_num_link_left = 0x7f020269;
    public static final int time_num_link_left_new2 = 0x7f02026a;
    public static final int time_num_link_new2 = 0x7f02026b;
    public static final int time_num_link_right = 0x7f02026c;
    public static final int time_num_link_right_new2 = 0x7f02026d;
    public static final int time_num_nine = 0x7f02026e;
    public static final int time_num_nine_new2 = 0x7f02026f;
    public static final int time_num_one = 0x7f020270;
    public static final int time_num_one_new2 = 0x7f020271;
    public static final int time_num_seven = 0x7f020272;
    public static final int time_num_seven_new2 = 0x7f020273;
    public static final int time_num_six = 0x7f020274;
    public static final int time_num_six_new2 = 0x7f020275;
    public static final int time_num_three = 0x7f020276;
    public static final int time_num_three_new2 = 0x7f020277;
    public static final int time_num_two = 0x7f020278;
    public static final int time_num_two_new2 = 0x7f020279;
    public static final int time_num_zero = 0x7f02027a;
    public static final int time_num_zero_new2 = 0x7f02027b;
    public static final int timeweather_change_city_locate_selector = 0x7f02027c;
    public static final int timeweather_change_skin_back = 0x7f02027d;
    public static final int timeweather_change_skin_back_pressed_bg = 0x7f02027e;
    public static final int timeweather_change_skin_back_selector = 0x7f02027f;
    public static final int timeweather_change_skin_headbar = 0x7f020280;
    public static final int timeweather_change_skin_item_selector = 0x7f020281;
    public static final int timeweather_citylist_delete_selector = 0x7f020282;
    public static final int timeweather_citylist_item_selector = 0x7f020283;
    public static final int timeweather_clist_item_bg_selector = 0x7f020284;
    public static final int timeweather_delete_common = 0x7f020285;
    public static final int timeweather_delete_pressed = 0x7f020286;
    public static final int timeweather_delete_selector = 0x7f020287;
    public static final int timeweather_front_cityname_frame = 0x7f020288;
    public static final int timeweather_location = 0x7f020289;
    public static final int timeweather_skin_selected = 0x7f02028a;
    public static final int timeweather_skin_slice_change_skin = 0x7f02028b;
    public static final int timeweather_text_color = 0x7f02028c;
    public static final int timeweather_time_maohao = 0x7f02028d;
    public static final int top_listview_front_bg = 0x7f02028e;
    /**
     * Declared between top_listview_front_bg (0x28e) and user_feedback_address (0x28f), but its
     * value is 0x2be = 702, the highest in the class. It is one above zoom_screen_delete_pressed.
     * Adding one to its predecessor's value gives user_feedback_address, not this field. Any range
     * check that takes the last declared field as the upper bound would leave this field out.
     */
    public static final int transparente = 0x7f0202be;
    /**
     * From here to the end, each value is its position in declaration order minus one, measured
     * from ab_transparent, because the field just above takes its number from the far end of the
     * range. For example, this field is the 657th declared (position 656 counting from zero) and
     * holds 0x28f = 655.
     */
    public static final int user_feedback_address = 0x7f02028f;
    public static final int user_feedback_edit = 0x7f020290;
    public static final int user_feedback_edit_focused = 0x7f020291;
    public static final int user_feedback_edit_normal = 0x7f020292;
    public static final int userfeedback_delete_selector = 0x7f020293;
    public static final int userfeedback_deleteall_normal = 0x7f020294;
    public static final int userfeedback_deleteall_pressed = 0x7f020295;
    public static final int userfeedback_down_arrow = 0x7f020296;
    public static final int userfeedback_up_arrow = 0x7f020297;
    public static final int wallaper_bg_press = 0x7f020298;
    public static final int wallpaper = 0x7f020299;
    public static final int wallpaper_bg = 0x7f02029a;
    public static final int wallpaper_download_bg_pressed = 0x7f02029b;
    public static final int wallpaper_download_btn_bg = 0x7f02029c;
    public static final int wallpaper_fling_background_bottom = 0x7f02029d;
    public static final int wallpaper_fling_background_tittle = 0x7f02029e;
    public static final int wallpaper_icon = 0x7f02029f;
    public static final int wallpaper_movebar_bg = 0x7f0202a0;
    public static final int wallpaper_movebar_button = 0x7f0202a1;
    public static final int wallpaper_native_goto_native = 0x7f0202a2;
    public static final int wallpaper_native_goto_online = 0x7f0202a3;
    public static final int wallpaper_native_icon_goto_online_selector = 0x7f0202a4;
    public static final int wallpaper_native_icon_other_pic_selector = 0x7f0202a5;
    public static final int wallpreview_default = 0x7f0202a6;
    public static final int weather_ad_btn_bg = 0x7f0202a7;
    public static final int whats_news_bg = 0x7f0202a8;
    public static final int widget_resize_frame_holo = 0x7f0202a9;
    /**
     * The four resize-handle fields are ordered bottom, left, right, top (0x2aa to 0x2ad),
     * following their names and not any edge order around the frame. Code that walks edges
     * clockwise or in another fixed sequence must map each edge to its field explicitly.
     */
    public static final int widget_resize_handle_bottom = 0x7f0202aa;
    public static final int widget_resize_handle_left = 0x7f0202ab;
    public static final int widget_resize_handle_right = 0x7f0202ac;
    public static final int widget_resize_handle_top = 0x7f0202ad;
    public static final int wifi = 0x7f0202ae;
    public static final int zoom_add_background = 0x7f0202af;
    public static final int zoom_add_screen_bg = 0x7f0202b0;
    public static final int zoom_background_main = 0x7f0202b1;
    public static final int zoom_current_screen_bg = 0x7f0202b2;
    public static final int zoom_home_background = 0x7f0202b3;
    public static final int zoom_home_current = 0x7f0202b4;
    public static final int zoom_home_current_background = 0x7f0202b5;
    public static final int zoom_home_icon = 0x7f0202b6;
    public static final int zoom_home_nor = 0x7f0202b7;
    public static final int zoom_home_normal_background = 0x7f0202b8;
    public static final int zoom_item_background = 0x7f0202b9;
    public static final int zoom_screen_add = 0x7f0202ba;
    public static final int zoom_screen_delete = 0x7f0202bb;
    public static final int zoom_screen_delete_normal = 0x7f0202bc;
    /**
     * Holds entry 0x2bd = 701. This is the last field declared but only the second-highest value,
     * since transparente holds 0x2be. The full set therefore spans 0x7f020000 through 0x7f0202be
     * with every index in between taken exactly once.
     */
    public static final int zoom_screen_delete_pressed = 0x7f0202bd;
}
