/*
 * Holds one int id per style or theme name and nothing else; there are no methods and no state
 * that changes. All 154 constants share the upper half 0x7f08, and their low halves cover 0x0000
 * to 0x0099 with each value used once. The names are listed in character-code order, so uppercase
 * names come before lowercase ones. The ids do not fully follow that order: seven names hold
 * 0x0000 to 0x0006, while the other 147 count up from 0x0007 in listed order.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * The class has only static final int constants, so it is a namespace with no instance members.
 * The values are inlined into any class compiled against them, so a change here takes effect in
 * those classes only after they are rebuilt.
 */
public final class R$style {
    /**
     * AnimFade opens the in-order run at 0x0007 because 0x0000 to 0x0006 already belong to
     * CmaWidget, SearchButton_Voice, TabIndicator_AppsCustomize, WorkspaceScreen, SearchButton,
     * Theme and act_in_anim_transparent, in that numeric order.
     */
    public static final int AnimFade = 0x7f080007;
    public static final int Anim_style2 = 0x7f080008;
    /**
     * Animations (0x09) comes after Anim_style2 (0x08) because '_' at 0x5f is below 'a' at 0x61.
     * AnimFade sorted ahead of both because 'F' is 0x46.
     */
    public static final int Animations = 0x7f080009;
    public static final int Animations_GrowFromBottom = 0x7f08000a;
    public static final int Animations_GrowFromTop = 0x7f08000b;
    public static final int Animations_PopDownMenu = 0x7f08000c;
    public static final int Animations_PopDownMenu_Center = 0x7f08000d;
    public static final int AppBaseTheme = 0x7f08000e;
    public static final int AppList = 0x7f08000f;
    public static final int AppTheme = 0x7f080010;
    public static final int BatteryCheckBox = 0x7f080011;
    public static final int BatterySettingsDialog = 0x7f080012;
    public static final int BatteryWidgetImage = 0x7f080013;
    public static final int BatteryWidgetText = 0x7f080014;
    public static final int ButtonBar = 0x7f080015;
    public static final int ButtonStyle = 0x7f080016;
    /**
     * CmaWidget holds 0x0000 although its name falls between ButtonStyle (0x16) and Dialog (0x17).
     * The run of ordered ids skips it, so sorting these ids numerically does not give the names in
     * listed order.
     */
    public static final int CmaWidget = 0x7f080000;
    public static final int Dialog = 0x7f080017;
    public static final int DropTargetButton = 0x7f080018;
    public static final int DropTargetButtonContainer = 0x7f080019;
    public static final int JunkListGroupTextStyle = 0x7f08001a;
    public static final int KeyguardFadeOutAnim = 0x7f08001b;
    public static final int MarketButton = 0x7f08001c;
    public static final int MoboSwitchSettings = 0x7f08001d;
    public static final int ProgressBar_Blue_Horizontal = 0x7f08001e;
    public static final int ProgressBar_Blue_Horizontal_2 = 0x7f08001f;
    public static final int ProgressBar_Blue_Horizontal_rank = 0x7f080020;
    public static final int ProgressBar_Horizontal_Downloading = 0x7f080021;
    public static final int ProgressBar_OptimizCenter_style = 0x7f080022;
    public static final int QSBBar = 0x7f080023;
    /**
     * SearchButton is 0x0004 and SearchButton_Voice below it is 0x0001, so for this pair the
     * numeric order is the reverse of the name order. SearchButtonDivider, listed between them,
     * takes the next in-order value, 0x24.
     */
    public static final int SearchButton = 0x7f080004;
    public static final int SearchButtonDivider = 0x7f080024;
    public static final int SearchButton_Voice = 0x7f080001;
    public static final int SearchDropTargetBar = 0x7f080025;
    public static final int TabIndicator = 0x7f080026;
    /**
     * TabIndicator_AppsCustomize (0x0002) and Theme (0x0005) below it are also out-of-run values.
     * TabIndicator just above keeps the run at 0x26, and Theme_Translucent continues it at 0x27.
     */
    public static final int TabIndicator_AppsCustomize = 0x7f080002;
    public static final int Theme = 0x7f080005;
    public static final int Theme_Translucent = 0x7f080027;
    public static final int Theme_Transparent = 0x7f080028;
    public static final int Theme_WallpaperPicker = 0x7f080029;
    public static final int Transparent = 0x7f08002a;
    public static final int WorkspaceIcon = 0x7f08002b;
    public static final int WorkspaceIcon_Folder = 0x7f08002c;
    public static final int WorkspaceIcon_Landscape = 0x7f08002d;
    public static final int WorkspaceIcon_Landscape_AppsCustomize = 0x7f08002e;
    public static final int WorkspaceIcon_Landscape_Folder = 0x7f08002f;
    public static final int WorkspaceIcon_Portrait = 0x7f080030;
    public static final int WorkspaceIcon_Portrait_AppsCustomize = 0x7f080031;
    public static final int WorkspaceIcon_padding = 0x7f080032;
    /**
     * WorkspaceScreen holds 0x0003, so in the run WorkspaceIcon_padding at 0x32 is followed
     * directly by act_in_anim_no_title at 0x33.
     */
    public static final int WorkspaceScreen = 0x7f080003;
    public static final int act_in_anim_no_title = 0x7f080033;
    /**
     * act_in_anim_transparent is the last out-of-run entry, at 0x0006. The next in-order value,
     * 0x34, goes to apps_list_dialog_style.
     */
    public static final int act_in_anim_transparent = 0x7f080006;
    public static final int apps_list_dialog_style = 0x7f080034;
    public static final int ativity_to_ativityAnimation = 0x7f080035;
    /**
     * b1_text_style (0x36) comes before b1b_text_style (0x37) because '_' (0x5f) is below 'b'
     * (0x62).
     */
    public static final int b1_text_style = 0x7f080036;
    public static final int b1b_text_style = 0x7f080037;
    public static final int b2_text_style = 0x7f080038;
    public static final int b2a_text_style = 0x7f080039;
    public static final int b2b_text_style = 0x7f08003a;
    public static final int b2c_text_style = 0x7f08003b;
    public static final int b2d_text_style = 0x7f08003c;
    public static final int b2e_text_style = 0x7f08003d;
    public static final int b3_text_style = 0x7f08003e;
    public static final int b5a_text_style = 0x7f08003f;
    public static final int battery_optimization_life_value = 0x7f080040;
    public static final int battery_optimization_mode_subtitle = 0x7f080041;
    public static final int battery_optimization_mode_summary = 0x7f080042;
    public static final int battery_optimization_textsize_large = 0x7f080043;
    public static final int battery_optimization_textsize_small = 0x7f080044;
    public static final int blue1_text_style = 0x7f080045;
    public static final int blue1a_text_style = 0x7f080046;
    public static final int blue1b_text_style = 0x7f080047;
    public static final int blue1c_text_style = 0x7f080048;
    public static final int blue1d_text_style = 0x7f080049;
    public static final int blue2a_text_style = 0x7f08004a;
    public static final int blue3_text_style = 0x7f08004b;
    public static final int blue3a_text_style = 0x7f08004c;
    public static final int blue3b_text_style = 0x7f08004d;
    public static final int blue4c_text_style = 0x7f08004e;
    public static final int btn_G1c = 0x7f08004f;
    public static final int common_cma_dialog = 0x7f080050;
    public static final int customDialogStyle = 0x7f080051;
    public static final int customDialogTheme = 0x7f080052;
    public static final int dialog_animation = 0x7f080053;
    public static final int dialog_button = 0x7f080054;
    public static final int dialog_text_B2a = 0x7f080055;
    public static final int dialog_text_style = 0x7f080056;
    public static final int dialog_title_style = 0x7f080057;
    public static final int folder_scrollbar_style = 0x7f080058;
    public static final int green1_text_style = 0x7f080059;
    public static final int green2_text_style = 0x7f08005a;
    public static final int grey1_text_style = 0x7f08005b;
    public static final int grey1a_text_style = 0x7f08005c;
    public static final int grey1b_text_style = 0x7f08005d;
    public static final int grey1c_text_style = 0x7f08005e;
    public static final int grey1d_text_style = 0x7f08005f;
    public static final int grey2_text_style = 0x7f080060;
    public static final int grey4_text_style = 0x7f080061;
    public static final int pop_bottom_menu_animation = 0x7f080062;
    public static final int privacy_act_in_without_splittouch = 0x7f080063;
    public static final int privacy_dialog = 0x7f080064;
    public static final int privacy_password_edit = 0x7f080065;
    public static final int privacy_password_key = 0x7f080066;
    public static final int quicksettingTheme = 0x7f080067;
    public static final int quicksettingbottom = 0x7f080068;
    public static final int quicksettingleft = 0x7f080069;
    public static final int quicksettingright = 0x7f08006a;
    public static final int rabbishclear_item_subtitle_style = 0x7f08006b;
    public static final int rabbishclear_item_title_style = 0x7f08006c;
    public static final int sdw_79351b = 0x7f08006d;
    public static final int sdw_white = 0x7f08006e;
    public static final int seventy_percent_transparent = 0x7f08006f;
    public static final int small_alpha_text = 0x7f080070;
    public static final int switch_progress_bar_blue = 0x7f080071;
    /**
     * text_15_666666_sdw through text_18_ffffff (0x72 to 0x76) sort before text_B1 (0x77) because
     * digits, at 0x30 to 0x39, are below uppercase letters.
     */
    public static final int text_15_666666_sdw = 0x7f080072;
    public static final int text_15_ffffff_sdw = 0x7f080073;
    public static final int text_16_666666 = 0x7f080074;
    public static final int text_18_black = 0x7f080075;
    public static final int text_18_ffffff = 0x7f080076;
    public static final int text_B1 = 0x7f080077;
    public static final int text_B1a = 0x7f080078;
    public static final int text_B1b = 0x7f080079;
    public static final int text_B2a = 0x7f08007a;
    public static final int text_B2b = 0x7f08007b;
    public static final int text_B2b_50 = 0x7f08007c;
    public static final int text_B2b_90 = 0x7f08007d;
    public static final int text_G1 = 0x7f08007e;
    public static final int text_G1a = 0x7f08007f;
    public static final int text_G1c = 0x7f080080;
    public static final int text_G2 = 0x7f080081;
    public static final int text_G5 = 0x7f080082;
    public static final int text_W1 = 0x7f080083;
    public static final int text_W1a = 0x7f080084;
    public static final int text_W1a30 = 0x7f080085;
    public static final int text_W1c = 0x7f080086;
    public static final int text_W1d = 0x7f080087;
    public static final int text_W3 = 0x7f080088;
    /**
     * text_app_info (0x89) follows text_W3 (0x88) because uppercase 'W' (0x57) is below lowercase
     * 'a' (0x61). The same rule places every name with an uppercase first letter above
     * act_in_anim_no_title.
     */
    public static final int text_app_info = 0x7f080089;
    public static final int themeDialogTheme = 0x7f08008a;
    public static final int timeweather_cityliststyle = 0x7f08008b;
    public static final int transparent_no_titlebar = 0x7f08008c;
    public static final int w1_text_style = 0x7f08008d;
    public static final int w1a_text_style = 0x7f08008e;
    public static final int w1b_text_style = 0x7f08008f;
    public static final int w1c_alpha_text = 0x7f080090;
    public static final int w1c_text_style = 0x7f080091;
    public static final int w1d_text_style = 0x7f080092;
    public static final int w3_text_style = 0x7f080093;
    public static final int w4c_text_style = 0x7f080094;
    public static final int w6_text_style = 0x7f080095;
    public static final int w6e_text_style = 0x7f080096;
    public static final int w6f_text_style = 0x7f080097;
    public static final int y1_text_style = 0x7f080098;
    /**
     * This is the last entry, and 0x99 is 153, so together with 0x0000 the ids 0x7f080000 to
     * 0x7f080099 number 154, one per constant. A new style needs a value outside this range, or it
     * would share an id with an existing name.
     */
    public static final int y3c_text_style = 0x7f080099;
}
