/*
 * Declares 86 int constants listed alphabetically, but unlike the other classes here, their values
 * do not follow the listing order. Taken together they fill 2130771968 through 2130772053 exactly
 * once each, with no gap and no duplicate, so every name has its own value and all of them can
 * serve as case labels in one switch.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$attr {

	public static final int blurColor = 2130772024;

	/**
	 * Lowest value in the class, 2130771968. blurColor, listed above it, holds 2130772024, which
	 * is 56 higher.
	 */
	public static final int buttonBarButtonStyle = 2130771968;

	public static final int buttonBarStyle = 2130771969;

	/**
	 * cellCountX and cellCountY take adjacent values 2130772052 and 2130772053, the two highest in
	 * the class.
	 */
	public static final int cellCountX = 2130772052;

	public static final int cellCountY = 2130772053;

	/**
	 * cellHeight is 2130771990, one above cellWidth's 2130771989, so here the value order is the
	 * reverse of the listing order.
	 */
	public static final int cellHeight = 2130771990;

	public static final int cellWidth = 2130771989;

	public static final int checkLaunch = 2130772011;

	public static final int className = 2130771999;

	public static final int clingFocusedX = 2130771979;

	public static final int clingFocusedY = 2130771980;

	public static final int container = 2130772001;

	public static final int defaultScreen = 2130772051;

	public static final int dialogtextStyle = 2130771970;

	public static final int dialogtitleStyle = 2130771971;

	public static final int direction = 2130771972;

	public static final int drawIdentifier = 2130771995;

	public static final int enableCrosshairs = 2130771994;

	public static final int folderType = 2130772013;

	public static final int headIcon = 2130771998;

	public static final int heightGap = 2130771992;

	public static final int icon = 2130772007;

	public static final int isLast = 2130771997;

	public static final int keycode = 2130772010;

	public static final int layoutManager = 2130772026;

	public static final int mark = 2130772044;

	public static final int max = 2130771986;

	public static final int maxAppCellCountX = 2130771973;

	public static final int maxAppCellCountY = 2130771974;

	public static final int maxGap = 2130771993;

	public static final int mode = 2130771996;

	public static final int outlineColor = 2130772025;

	public static final int packageName = 2130772000;

	public static final int pageLayoutHeightGap = 2130772016;

	public static final int pageLayoutPaddingBottom = 2130772018;

	public static final int pageLayoutPaddingLeft = 2130772019;

	public static final int pageLayoutPaddingRight = 2130772020;

	public static final int pageLayoutPaddingTop = 2130772017;

	public static final int pageLayoutWidthGap = 2130772015;

	public static final int pageSpacing = 2130772021;

	public static final int reverseLayout = 2130772028;

	/**
	 * The twelve riv_ entries form the contiguous block 2130772030 to 2130772041, but in a
	 * different order than listed. riv_corner_radius is lowest at 2130772030, and riv_border_width
	 * at 2130772035 comes one before riv_border_color.
	 */
	public static final int riv_border_color = 2130772036;

	public static final int riv_border_width = 2130772035;

	public static final int riv_corner_radius = 2130772030;

	public static final int riv_corner_radius_bottom_left = 2130772033;

	public static final int riv_corner_radius_bottom_right = 2130772034;

	public static final int riv_corner_radius_top_left = 2130772031;

	public static final int riv_corner_radius_top_right = 2130772032;

	public static final int riv_mutate_background = 2130772037;

	public static final int riv_oval = 2130772038;

	public static final int riv_tile_mode = 2130772039;

	public static final int riv_tile_mode_x = 2130772040;

	public static final int riv_tile_mode_y = 2130772041;

	public static final int roundColor = 2130771981;

	public static final int roundProgressColor = 2130771982;

	public static final int roundWidth = 2130771983;

	public static final int scale = 2130772043;

	public static final int screen = 2130772002;

	public static final int scrollIndicatorPaddingLeft = 2130772022;

	public static final int scrollIndicatorPaddingRight = 2130772023;

	public static final int smallmode = 2130772042;

	public static final int sourceImageViewId = 2130772014;

	public static final int spanCount = 2130772027;

	public static final int spanX = 2130772005;

	public static final int spanY = 2130772006;

	public static final int stackFromEnd = 2130772029;

	public static final int style = 2130771988;

	public static final int textColor = 2130771984;

	public static final int textIsDisplayable = 2130771987;

	public static final int textSize = 2130771985;

	public static final int title = 2130772008;

	public static final int uri = 2130772009;

	public static final int version = 2130772012;

	public static final int vpiCirclePageIndicatorStyle = 2130772045;

	public static final int vpiIconPageIndicatorStyle = 2130772046;

	public static final int vpiLinePageIndicatorStyle = 2130772047;

	/**
	 * This entry is listed before vpiTitlePageIndicatorStyle yet holds the higher value,
	 * 2130772049 against 2130772048. Neither value can be worked out from the other by counting
	 * positions in the listing.
	 */
	public static final int vpiTabPageIndicatorStyle = 2130772049;

	public static final int vpiTitlePageIndicatorStyle = 2130772048;

	public static final int vpiUnderlinePageIndicatorStyle = 2130772050;

	/**
	 * Listed first, yet 2130771976 is one above widgetCellWidthGap's 2130771975. The four widget
	 * entries together span 2130771975 to 2130771978.
	 */
	public static final int widgetCellHeightGap = 2130771976;

	public static final int widgetCellWidthGap = 2130771975;

	public static final int widgetCountX = 2130771977;

	public static final int widgetCountY = 2130771978;

	public static final int widthGap = 2130771991;

	/**
	 * x and y are consecutive at 2130772003 and 2130772004, and spanX and spanY follow at
	 * 2130772005 and 2130772006.
	 */
	public static final int x = 2130772003;

	public static final int y = 2130772004;

	/**
	 * Empty public constructor; the class defines no instance state.
	 */
	public R$attr() {
	}
}
