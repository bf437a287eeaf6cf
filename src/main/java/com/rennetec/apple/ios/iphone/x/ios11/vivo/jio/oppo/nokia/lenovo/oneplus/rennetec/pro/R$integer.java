/*
 * Declares 28 int constants whose values run without gaps from 2131558400 to 2131558427, in the
 * names' alphabetical order. Each value is unique and lies outside every range used by the other
 * classes here.
 */
package com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro;

public final class R$integer {

	/**
	 * A field's value is 2131558400 plus its index in the listing, so config_dropAnimMaxDuration,
	 * at index 20, is 2131558420.
	 */
	public static final int apps_customize_maxCellCountX = 2131558400;

	/**
	 * The apps_customize_ names sort before the config_ names, so the two apps_customize_ entries
	 * hold the two lowest values, 2131558400 and 2131558401.
	 */
	public static final int apps_customize_maxCellCountY = 2131558401;

	public static final int config_allAppsBatchLoadDelay = 2131558402;

	public static final int config_allAppsBatchSize = 2131558403;

	public static final int config_appsCustomizeDragSlopeThreshold = 2131558404;

	public static final int config_appsCustomizeFadeInTime = 2131558405;

	public static final int config_appsCustomizeFadeOutTime = 2131558406;

	public static final int config_appsCustomizeSpringLoadedBgAlpha = 2131558407;

	public static final int config_appsCustomizeWorkspaceAnimationStagger = 2131558408;

	public static final int config_appsCustomizeWorkspaceShrinkTime = 2131558409;

	public static final int config_appsCustomizeZoomInTime = 2131558410;

	public static final int config_appsCustomizeZoomOutTime = 2131558411;

	public static final int config_crosshairsFadeInTime = 2131558412;

	public static final int config_dragAppsCustomizeIconFadeAlpha = 2131558413;

	public static final int config_dragAppsCustomizeIconFadeInDuration = 2131558414;

	public static final int config_dragAppsCustomizeIconFadeOutDuration = 2131558415;

	public static final int config_dragOutlineFadeTime = 2131558416;

	public static final int config_dragOutlineMaxAlpha = 2131558417;

	public static final int config_dragViewExtraPixels = 2131558418;

	public static final int config_dropAnimMaxDist = 2131558419;

	public static final int config_dropAnimMaxDuration = 2131558420;

	public static final int config_dropTargetBgTransitionDuration = 2131558421;

	public static final int config_folderAnimDuration = 2131558422;

	public static final int config_workspaceAppsCustomizeAnimationStagger = 2131558423;

	public static final int config_workspaceSpringLoadShrinkPercentage = 2131558424;

	public static final int config_workspaceUnshrinkTime = 2131558425;

	public static final int preference_fragment_scrollbarStyle = 2131558426;

	/**
	 * Highest value: 2131558427 - 2131558400 + 1 = 28, one value per field.
	 */
	public static final int ringtone_grid_column_num = 2131558427;

	/**
	 * Empty public constructor; the class defines no instance state.
	 */
	public R$integer() {
	}
}
