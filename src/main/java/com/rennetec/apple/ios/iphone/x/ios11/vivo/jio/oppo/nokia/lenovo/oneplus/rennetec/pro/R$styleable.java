/*
 * Pairs each styled element name with an int array of attribute resource IDs, and each attribute
 * with its position in that array, so a value set laid out in the array's order can be read by
 * index. An array and its index constants work together: the Arc array combined with Arc_textSize,
 * which is 4, selects Arc[4], 2130771977. Every array lists its IDs in ascending order. Inserting
 * or removing an entry therefore shifts the positions of the later entries, and the index
 * constants must be changed to match. The index constants are compile-time constants, so Java
 * copies their values into calling classes, which must be recompiled after any change.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

/**
 * Holds only static constants and has no instance state.
 */
public final class R$styleable {
	/**
	 * Eight IDs, one for each AppsCustomizePagedView_ index from 0 to 7 declared further down.
	 */
	public static final int[] AppsCustomizePagedView = { 2130771981, 2130771982,
			2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
			2130771988 };
	public static final int[] Arc = { 2130771973, 2130771974, 2130771975,
			2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
	public static final int[] CellLayout = { 2130771989, 2130771990, 2130771991,
			2130771992, 2130771993, 2130771994 };
	public static final int[] Cling = { 2130771995 };
	public static final int[] CommonPieProgressBar = { 2130771996 };
	public static final int[] DesktopSetting = { 2130771997, 2130771998 };
	/**
	 * Fifteen IDs, one for each Favorite_ index from 0 (className) to 14 (folderType); an index of
	 * 15 or more would fall outside the array.
	 */
	public static final int[] Favorite = { 2130771999, 2130772000, 2130772001,
			2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
			2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
			2130772012, 2130772013 };
	public static final int[] HolographicLinearLayout = { 2130772014 };
	/**
	 * Both IDs also appear in Workspace, at positions 1 and 2, so Hotseat_cellCountX (0) and
	 * Workspace_cellCountX (1) select the same ID, 2130772052.
	 */
	public static final int[] Hotseat = { 2130772052, 2130772053 };
	public static final int[] PagedView = { 2130772015, 2130772016, 2130772017,
			2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
			2130772023 };
	/**
	 * Holds the same two IDs as PagedViewWidget, and both index sets use 0 for blurColor and 1 for
	 * outlineColor.
	 */
	public static final int[] PagedViewIcon = { 2130772024, 2130772025 };
	public static final int[] PagedViewWidget = { 2130772024, 2130772025 };
	/**
	 * The two smaller IDs come first, and the index names for positions 0 and 1 carry an android_
	 * prefix, unlike the other four.
	 */
	public static final int[] RecyclerView = { 16842948, 16842993, 2130772026,
			2130772027, 2130772028, 2130772029 };
	/**
	 * Thirteen IDs: position 0 is read through RoundedImageView_android_scaleType, and positions 1
	 * to 12 through the riv_ indexes.
	 */
	public static final int[] RoundedImageView = { 16843037, 2130772030,
			2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
			2130772036, 2130772037, 2130772038, 2130772039, 2130772040,
			2130772041 };
	public static final int[] SurfacePercentView = { 2130772042 };
	public static final int[] ThemeImage = { 2130772043, 2130772044 };
	public static final int[] ViewPagerIndicator = { 2130772045, 2130772046,
			2130772047, 2130772048, 2130772049, 2130772050 };
	public static final int[] Workspace = { 2130772051, 2130772052, 2130772053 };

	/**
	 * Positions within the Arc array; Arc_style, 7, is its last slot, and Arc[7] is 2130771980.
	 */
	public static final int Arc_roundColor = 0;
	public static final int Arc_roundProgressColor = 1;
	public static final int Arc_roundWidth = 2;
	public static final int Arc_textColor = 3;
	public static final int Arc_textSize = 4;
	public static final int Arc_max = 5;
	public static final int Arc_textIsDisplayable = 6;
	public static final int Arc_style = 7;

	public static final int AppsCustomizePagedView_maxAppCellCountX = 0;
	public static final int AppsCustomizePagedView_maxAppCellCountY = 1;
	public static final int AppsCustomizePagedView_widgetCellWidthGap = 2;
	public static final int AppsCustomizePagedView_widgetCellHeightGap = 3;
	public static final int AppsCustomizePagedView_widgetCountX = 4;
	public static final int AppsCustomizePagedView_widgetCountY = 5;
	public static final int AppsCustomizePagedView_clingFocusedX = 6;
	public static final int AppsCustomizePagedView_clingFocusedY = 7;

	/**
	 * The CellLayout indexes run from 0 to 5 and cover all six entries of the CellLayout array.
	 */
	public static final int CellLayout_cellWidth = 0;
	public static final int CellLayout_cellHeight = 1;

	public static final int CellLayout_widthGap = 2;
	public static final int CellLayout_heightGap = 3;
	public static final int CellLayout_maxGap = 4;
	public static final int CellLayout_enableCrosshairs = 5;

	public static final int Cling_drawIdentifier = 0;
	public static final int CommonPieProgressBar_mode = 0;
	public static final int DesktopSetting_isLast = 0;

	public static final int DesktopSetting_headIcon = 1;

	public static final int Favorite_className = 0;

	public static final int Favorite_packageName = 1;
	public static final int Favorite_container = 2;
	public static final int Favorite_screen = 3;
	public static final int Favorite_x = 4;
	public static final int Favorite_y = 5;
	public static final int Favorite_spanX = 6;

	public static final int Favorite_spanY = 7;
	public static final int Favorite_icon = 8;
	public static final int Favorite_title = 9;
	public static final int Favorite_uri = 10;
	public static final int Favorite_keycode = 11;

	public static final int Favorite_checkLaunch = 12;
	public static final int Favorite_version = 13;

	public static final int Favorite_folderType = 14;

	public static final int HolographicLinearLayout_sourceImageViewId = 0;

	/**
	 * Indexes into the two-entry Hotseat array, not into Workspace, even though the two arrays
	 * share these IDs.
	 */
	public static final int Hotseat_cellCountX = 0;
	public static final int Hotseat_cellCountY = 1;

	public static final int PagedView_pageLayoutWidthGap = 0;
	public static final int PagedView_pageLayoutHeightGap = 1;
	public static final int PagedView_pageLayoutPaddingTop = 2;
	public static final int PagedView_pageLayoutPaddingBottom = 3;
	public static final int PagedView_pageLayoutPaddingLeft = 4;
	public static final int PagedView_pageLayoutPaddingRight = 5;
	public static final int PagedView_pageSpacing = 6;
	public static final int PagedView_scrollIndicatorPaddingLeft = 7;
	public static final int PagedView_scrollIndicatorPaddingRight = 8;
	public static final int PagedViewIcon_blurColor = 0;
	public static final int PagedViewIcon_outlineColor = 1;
	public static final int PagedViewWidget_blurColor = 0;
	public static final int PagedViewWidget_outlineColor = 1;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_android_descendantFocusability = 1;
	public static final int RecyclerView_layoutManager = 2;
	public static final int RecyclerView_spanCount = 3;
	public static final int RecyclerView_reverseLayout = 4;

	public static final int RecyclerView_stackFromEnd = 5;

	/**
	 * Position 0 holds the smallest ID in the array; the corner, border and tile indexes follow it
	 * in ascending order of ID.
	 */
	public static final int RoundedImageView_android_scaleType = 0;

	public static final int RoundedImageView_riv_corner_radius = 1;
	public static final int RoundedImageView_riv_corner_radius_top_left = 2;
	public static final int RoundedImageView_riv_corner_radius_top_right = 3;
	public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
	public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
	public static final int RoundedImageView_riv_border_width = 6;
	public static final int RoundedImageView_riv_border_color = 7;
	public static final int RoundedImageView_riv_mutate_background = 8;
	public static final int RoundedImageView_riv_oval = 9;
	public static final int RoundedImageView_riv_tile_mode = 10;
	public static final int RoundedImageView_riv_tile_mode_x = 11;
	public static final int RoundedImageView_riv_tile_mode_y = 12;
	public static final int SurfacePercentView_smallmode = 0;
	public static final int ThemeImage_scale = 0;
	public static final int ThemeImage_mark = 1;
	/**
	 * Workspace_defaultScreen selects Workspace[0], 2130772051, the only Workspace ID that Hotseat
	 * does not share.
	 */
	public static final int Workspace_defaultScreen = 0;
	public static final int Workspace_cellCountX = 1;
	public static final int Workspace_cellCountY = 2;
	/**
	 * The indexes from 0 to 5 match the six-entry ViewPagerIndicator array; only the numeric value
	 * links an index to its array, not where it is declared in the class.
	 */
	public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
	public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
	public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
	public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
	public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

}
