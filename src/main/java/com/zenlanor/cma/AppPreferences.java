/*
 * Stores the launcher's user settings and state flags in one SharedPreferences file, named after
 * the package plus "_preferences". The file is reached through a single instance that init creates
 * and getInstance returns. Each setting pairs a key with a getter, which falls back to a fixed
 * default when the key is absent, and a setter that writes through an editor. Most setters use
 * apply, which updates memory at once and writes to disk in the background; setTextColorMode and
 * setAppIconSizeFactor use commit, which writes before returning. The privacy password is kept as
 * a salted PBKDF2 hash that matchesPrivacyPassword compares against.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class AppPreferences {

	private static AppPreferences instance;

	/**
	 * Only the first call creates the instance; later calls, even with another context, are
	 * ignored. getInstance returns null until init has run.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
	}

	public static AppPreferences getInstance() {
		return instance;
	}

	private Context appContext;

	private SharedPreferences prefs;

	private AppPreferences(Context context) {
		appContext = context.getApplicationContext();
		// Every key in this class lives in this one file, so clear removes all of them at once.
		prefs = context.getSharedPreferences(context.getPackageName()
				+ "_preferences", Context.MODE_MULTI_PROCESS);
	}

	// 設置相關
	private final String effectsSettingsKey = "effects_settings";

	/**
	 * info is the fallback returned when no effects settings have been saved.
	 */
	public final String getEffectsSettings(String info) {
		return prefs.getString(effectsSettingsKey, info);
	}

	/**
	 * Overwrites any earlier value. Putting a null string removes the key, after which the getter
	 * returns its fallback.
	 */
	public final void setEffectsSettings(String info) {
		prefs.edit().putString(effectsSettingsKey, info).apply();
	}

	private final String showDrawerBackgroundBlurKey = "drawer_background_blur_enabled";
	private final boolean showDrawerBackgroundBlur = true;

	/**
	 * Blur counts as enabled until something stores false.
	 */
	public boolean isDrawerBackgroundBlurEnabled() {
		return prefs.getBoolean(showDrawerBackgroundBlurKey,
				showDrawerBackgroundBlur);
	}

	public void setDrawerBackgroundBlurEnabled(boolean state) {
		prefs.edit().putBoolean(showDrawerBackgroundBlurKey, state).apply();
	}

	// VIEW相關
	private final String wallpaperScrollEnableKey = "wallpaper_scroll_enable";
	private final boolean defaultScrollEnable = true;

	/**
	 * Scrolling counts as enabled until something stores false.
	 */
	public boolean isWallpaperScrollEnabled() {
		return prefs.getBoolean(wallpaperScrollEnableKey, defaultScrollEnable);
	}

	public void setWallpaperScrollEnabled(boolean state) {
		prefs.edit().putBoolean(wallpaperScrollEnableKey, state).apply();
	}

	private final String welcomeSortingNew = "welcome_sorting_new";

	/**
	 * null until a value is stored.
	 */
	public String getWelcomeSortingNew() {
		return prefs.getString(welcomeSortingNew, null);
	}

	public void setWelcomeSortingNew(String str) {
		prefs.edit().putString(welcomeSortingNew, str).apply();
	}

	private final String indicatorClingKey = "indicator_cling";
	private final boolean defaultIndicatorCling = true;

	/**
	 * This is the only writer of indicatorClingKey and it writes only false, so the flag stays off
	 * until clear removes the key and the default of true returns.
	 */
	public void disableIndicatorCling() {
		prefs.edit().putBoolean(indicatorClingKey, false).apply();
	}

	public boolean isIndicatorCling() {
		return prefs.getBoolean(indicatorClingKey, defaultIndicatorCling);
	}

	private final String resetKey = "reset";

	/**
	 * Stored as given; isReset reads false when nothing has been stored.
	 */
	public void setReset(boolean reset) {
		prefs.edit().putBoolean(resetKey, reset).apply();
	}

	public boolean isReset() {
		return prefs.getBoolean(resetKey, false);
	}

	// 程式表排序
	private final String allAppSortKey = "all_app_sort";

	/**
	 * null until setAllAppSort stores a value.
	 */
	public String getAllAppSort() {
		return prefs.getString(allAppSortKey, null);
	}

	public void setAllAppSort(String sort) {
		prefs.edit().putString(allAppSortKey, sort).apply();
	}

	// 拖動到邊緣提示
	private final String dragBorderTipKey = "drag_border_tip";

	/**
	 * Defaults to true. disableDragBorderTip is the only writer, so once the tip is disabled it
	 * stays off until clear.
	 */
	public boolean isDragBorderTip() {
		return prefs.getBoolean(dragBorderTipKey, true);
	}

	public void disableDragBorderTip() {
		prefs.edit().putBoolean(dragBorderTipKey, false).apply();
	}
	
	
	private final String firstOpenKey = "privacy_first_open";
	/**
	 * Reads true until clearPrivacyFirstOpen, its only writer, stores false.
	 */
	public boolean isPrivacyFirstOpen(){
		return prefs.getBoolean(firstOpenKey, true);
	}
	public void clearPrivacyFirstOpen(){
		prefs.edit().putBoolean(firstOpenKey, false).apply();
	}
	
	private final String passwordKey = "privacy_password";
	/**
	 * The stored form, a random salt and the PBKDF2 hash of the password ("salt:hash"), or the
	 * plain password where an earlier version wrote it; null means none has been set.
	 */
	public String getPrivacyPassword(){
		return prefs.getString(passwordKey, null);
	}
	/**
	 * Draws 16 random bytes and encodes them as 24-character Base64 text without line breaks,
	 * which becomes the salt. hashPassword then returns "salt:hash", which replaces any earlier
	 * value. newpw must be non-null, because hashPassword calls toCharArray on it.
	 */
	public void setPrivacyPassword(String newpw){
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		prefs.edit().putString(passwordKey, hashPassword(Base64.encodeToString(salt, Base64.NO_WRAP), newpw)).apply();
	}

	/**
	 * Whether pw is the stored password. A plain one from an earlier version is hashed once it
	 * matches.
	 */
	public boolean matchesPrivacyPassword(String pw){
		String stored = getPrivacyPassword();
		// A missing value, or one without a colon, takes the plain-text path below. The salt is
		// Base64 text and contains no colon, so in a hashed value the first colon sits right after
		// the salt.
		int colon = stored == null ? -1 : stored.indexOf(':');
		if (colon < 0) {
			// With nothing stored, pw.equals(null) is false, so any non-null pw fails. A
			// plain-text match is rehashed at once, so the next check takes the hashed path.
			boolean match = pw.equals(stored);
			if (match) {
				setPrivacyPassword(pw);
			}
			return match;
		}
		// Rehashes pw with the stored salt text and compares the whole "salt:hash" string. For
		// example, a 24-character salt puts the colon at index 24, and substring(0, 24) recovers
		// the salt.
		return stored.equals(hashPassword(stored.substring(0, colon), pw));
	}

	/**
	 * Derives a 256-bit key with PBKDF2WithHmacSHA1 over 10000 iterations. The salt is the UTF-8
	 * bytes of the salt text, not the raw random bytes. The result is the salt, a colon and the
	 * 32-byte key as 44 Base64 characters. Both checked exceptions are rethrown unchecked, so a
	 * missing algorithm surfaces as IllegalStateException.
	 */
	private static String hashPassword(String salt, String pw){
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(pw.toCharArray(), salt.getBytes("UTF-8"), 10000, 256)).getEncoded();
			return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 版本相關
	private final String oldVersionKey = "oldVersion";
	private final String newVersionKey = "nowVersion";

	/**
	 * Both keys are written in a single edit, so they are applied together.
	 */
	public void saveVersions(String oldVersion, String nowVersion) {
		prefs.edit().putString(oldVersionKey, oldVersion)
				.putString(newVersionKey, nowVersion).apply();
	}

	/**
	 * null until saveVersions has run.
	 */
	public String getNowVersion() {
		return prefs.getString(newVersionKey, null);
	}

	private final String compVersionKey = "compVersion";

	/**
	 * null until setCompVersion stores a value.
	 */
	public String getCompVersion() {
		return prefs.getString(compVersionKey, null);
	}

	public void setCompVersion(String version) {
		prefs.edit().putString(compVersionKey, version).apply();
	}

	/**
	 * The key is written inline here and in getCurrentWebSearchEngine, so the two literals must
	 * stay identical. Index 0 is returned before any value is saved.
	 */
	public void setWebSearchEngine(int index) {
		prefs.edit().putInt("current_web_search_engine", index).apply();
	}

	public int getCurrentWebSearchEngine() {
		return prefs.getInt("current_web_search_engine", 0);
	}

	public void markOldUser() {
		prefs.edit().putBoolean("is_old_user", true).apply();
	}
	
	
	/**
	 * Both codes go into one edit. getCurrentVersionCode reads the same "cureent_version_code"
	 * literal, so changing one literal without the other loses the value. Before any save it reads
	 * 0.
	 */
	public void saveVersionCodes(int old, int current){
		prefs.edit().putInt("old_version_code", old).putInt("cureent_version_code", current).apply();
	}
	public int getCurrentVersionCode(){
		return prefs.getInt("cureent_version_code", 0);
	}
	
	
	/**
	 * Removes every key, so each getter falls back to its default, including the flags that the
	 * disable and hide methods had turned off.
	 */
	public void clear(){
		prefs.edit().clear().apply();
	};

	/** ---------------------Weather modules---------- **/

	public void setWoeid(String woeid) {
		// The key literal is repeated in getWoeid, so the two must match; null is returned until a
		// value is set.
		prefs.edit().putString("woeid", woeid).apply();
	}

	public String getWoeid() {
		return prefs.getString("woeid", null);
	}

	public void setTemperatureType(int type) {
		prefs.edit().putInt("temperature_type", type).apply();
	}
	public int getTemperatureType(){
		// Returns 1 when no type has been stored.
		return prefs.getInt("temperature_type", 1);
	}


	/**
	 * The whole text is stored as one string; getWeatherXml returns null until it is set.
	 */
	public void setWeatherXml(String xml) {
		prefs.edit().putString("weather_xml", xml).apply();
	}

	public String getWeatherXml() {
		return prefs.getString("weather_xml", null);
	}
	
	private final String wallpaperColorKey = "wallpaper_color";
	public float getWallpaperColor(){
		// Returns -1 when no colour is stored, which keeps isHotseatLight false.
		return prefs.getFloat(wallpaperColorKey, -1);
	}
	
	public void setWallpaperColor(float newvalue){
		prefs.edit().putFloat(wallpaperColorKey, newvalue).apply();
	}
	
	
	// 替换壁纸相关
	private final String WALLPAPER_CHANGED = "wallpaper_changed";
	
	/**
	 * false until setWallpaperChanged stores true.
	 */
	public boolean isWallpaperChanged() {
		return prefs.getBoolean(WALLPAPER_CHANGED, false);
	}

	public void setWallpaperChanged(boolean changed) {
		prefs.edit().putBoolean(WALLPAPER_CHANGED, changed).apply();
	}
	
	// 评分提示
	private final String notifyRateEventCount = "notify_rate_event_count";
	public void setNotifyRateEventCount(int count){
		prefs.edit().putInt(notifyRateEventCount, count).apply();
	}
	/**
	 * 0 until a count has been stored.
	 */
	public int getNotifyRateEventCount(){
		return prefs.getInt(notifyRateEventCount, 0);
	}
	private final String notifyUserRate = "notify_user_rate";
	/**
	 * The only writer of notifyUserRate, and it writes only false, so isNotifyUserRate stays false
	 * until clear.
	 */
	public void disableNotifyUserRate(){		
		prefs.edit().putBoolean(notifyUserRate, false).apply();
	}
	public boolean isNotifyUserRate(){
		return prefs.getBoolean(notifyUserRate, true);
	}
	
	// 最近使用的应用
	private final String recentAppsKey = "recent_apps";
	public String getRecentApps() {
		// Defaults to the empty string rather than null, so callers always get a string.
		return prefs.getString(recentAppsKey, "");
	}
	public void setRecentApps(String apps) {
		prefs.edit().putString(recentAppsKey, apps).apply();
	}
	
	// 隐私引导页显示次数
	private final String showPrivacyGuideCountKey = "show_privacy_guide_count";
	public void setShowPrivacyGuideCount(int count){
		prefs.edit().putInt(showPrivacyGuideCountKey, count).apply();
	}
	/**
	 * 0 until a count has been stored.
	 */
	public int getShowPrivacyGuideCount() {
		return prefs.getInt(showPrivacyGuideCountKey, 0);
	}
	
	private final String showAppBubbleNotification = "show_app_bubble_notification";
	/**
	 * Defaults to true when nothing is stored.
	 */
	public boolean isShowAppBubbleNotification(){
		return prefs.getBoolean(showAppBubbleNotification, true);
	}
	public void setShowAppBubbleNotification(boolean value){
		prefs.edit().putBoolean(showAppBubbleNotification, value).apply();
	}
	
	// 通知列表 白名单
	private final String notificationWhiteListKey = "notification_white_list";
	public String getNotificationWhiteList() {
		// Empty string by default, like getRecentApps.
		return prefs.getString(notificationWhiteListKey, "");
	}
	public void setNotificationWhiteList(String list) {
		prefs.edit().putString(notificationWhiteListKey, list).apply();
	}
	
	// 浮层控制中心的引导显示 
	private final String showControlCenterGuide = "show_control_center_guide";
	public boolean isShowControlCenterGuide(){
		return prefs.getBoolean(showControlCenterGuide, true);
	}
	/**
	 * The only writer of showControlCenterGuide; once it is hidden, the guide stays hidden until
	 * clear.
	 */
	public void hideControlCenterGuide(){
		prefs.edit().putBoolean(showControlCenterGuide, false).apply();
	}
	
	private final String showHotseatTitle = "show_hotseat_title";
	public boolean isShowHotseatTitle(){
		// Unlike most flags here, this one defaults to false.
		return prefs.getBoolean(showHotseatTitle, false);
	}	
	public void setShowHotseatTitle(boolean value){
		prefs.edit().putBoolean(showHotseatTitle, value).apply();
	}
	
	private final String showHotseatBg = "show_hotseat_bg";
	public boolean isShowHotseatBg(){
		return prefs.getBoolean(showHotseatBg, true);
	}	
	public void setShowHotseatBg(boolean value){
		prefs.edit().putBoolean(showHotseatBg, value).apply();
	}
	private final String textColorModeKey = "text_color_mode";
	public void setTextColorMode(int value){
		// commit writes to disk before returning, unlike the apply that most setters use.
		prefs.edit().putInt(textColorModeKey, value).commit();
	}
	public int getTextColorMode(){
		return prefs.getInt(textColorModeKey, 0);
	}
	
	private final String showFolderBgKey = "show_folder_bg";
	public boolean isShowFolderBg(){
		return prefs.getBoolean(showFolderBgKey, true);
	}	
	public void setShowFolderBg(boolean value){
		prefs.edit().putBoolean(showFolderBgKey, value).apply();
	}
	
	private final String showLeftScreenKey = "show_left_screen";
	public boolean isShowLeftScreen(){
		return prefs.getBoolean(showLeftScreenKey, true);
	}
	public void setShowLeftScreen(boolean value){
		prefs.edit().putBoolean(showLeftScreenKey, value).apply();
	}
	
	private final String appIconSizeFactorKey = "app_icon_size_factor";
	public void setAppIconSizeFactor(int value){
		// Also written with commit; getAppIconSizeFactor returns 2 when nothing is stored.
		prefs.edit().putInt(appIconSizeFactorKey, value).commit();
	}
	
	public int getAppIconSizeFactor(){
		return prefs.getInt(appIconSizeFactorKey, 2);
	}
	private final String swpipeDowmModeKey = "swipe_down_mode";
	public void setSwipeDownMode(int value){
		prefs.edit().putInt(swpipeDowmModeKey, value).apply();
	}
	public int getSwipeDownMode(){
		// Returns 1 when no mode has been stored.
		return prefs.getInt(swpipeDowmModeKey, 1);
	}
	
	/**
	 * A light hotseat suits a bright wallpaper: the same brightness above 195 that turns the
	 * labels dark.
	 */
	public boolean isHotseatLight(){
		// Example: with no colour stored the value is -1, so the hotseat is not light; a stored
		// 200 makes it light.
		return getWallpaperColor() > 195f;
	}

	private final String launcherComponentKey = "launcher_component";
	/**
	 * The HOME component seen at the last start, flattened; null until first stored.
	 */
	public String getLauncherComponent(){
		return prefs.getString(launcherComponentKey, null);
	}
	public void setLauncherComponent(String component){
		prefs.edit().putString(launcherComponentKey, component).apply();
	}

	private final String showEditInDropBarKey = "show_edit_in_dropbar";
	
	public boolean isShowEditInDropbar(){
		// Defaults to true when nothing is stored.
		return prefs.getBoolean(showEditInDropBarKey, true);
	}
	
	public void setShowEditInDropbar(boolean value){
		prefs.edit().putBoolean(showEditInDropBarKey, value).apply();
	}

}
