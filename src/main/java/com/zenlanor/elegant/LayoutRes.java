/*
 * Maps the store's layout names to the launcher's layout resource ids, each an elegant_ layout;
 * the names mix camelCase and underscores, so a layout is looked up by the exact field name.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Layouts of the store.
 */
public final class LayoutRes {

	public static final int activitySearch = R.layout.elegant_activity_search;
	public static final int activity_base = R.layout.elegant_activity_base;
	public static final int activity_wallpaper_browse = R.layout.elegant_activity_wallpaper_browse;
	public static final int browseItem = R.layout.elegant_browse_item;
	/**
	 * categoryItem and category_item are different layouts: the first is
	 * elegant_wallpaper_category_item, the second elegant_category_item.
	 */
	public static final int categoryItem = R.layout.elegant_wallpaper_category_item;
	public static final int category_item = R.layout.elegant_category_item;
	public static final int confirmDialog = R.layout.elegant_confirm_dialog;
	public static final int country_row = R.layout.elegant_country_row;
	public static final int country_setting = R.layout.elegant_country_setting;
	public static final int download_item_bottom = R.layout.elegant_download_item_bottom;
	public static final int fragmentThemeList = R.layout.elegant_fragment_theme_list;
	public static final int listDialog = R.layout.elegant_list_dialog;
	public static final int my_themes = R.layout.elegant_my_themes;
	public static final int nativeItem = R.layout.elegant_native_item;
	public static final int option_item = R.layout.elegant_option_item;
	/**
	 * percent_progress_dialog, confirmDialog and listDialog are three distinct dialog layouts.
	 */
	public static final int percent_progress_dialog = R.layout.elegant_percent_progress_dialog;
	/**
	 * Headers and footers each have their own layout, for picks, search and subject detail.
	 */
	public static final int picksHeader = R.layout.elegant_picks_header;
	public static final int recommend_page = R.layout.elegant_recommend_page;
	public static final int searchHeader = R.layout.elegant_search_header;
	public static final int searchHistoryItem = R.layout.elegant_search_history_item;
	public static final int searchListView = R.layout.elegant_search_list_view;
	public static final int subjectDetailFooter = R.layout.elegant_subject_detail_footer;
	public static final int subjectDetailHeader = R.layout.elegant_subject_detail_header;
	public static final int subject_item = R.layout.elegant_subject_item;
	public static final int suggestion_item = R.layout.elegant_suggestion_item;
	public static final int themeDetails = R.layout.elegant_theme_details;
	public static final int themeGridRow = R.layout.elegant_theme_grid_row;
	public static final int theme_pager = R.layout.elegant_theme_pager;
	/**
	 * The native wallpaper page and its header are separate layouts.
	 */
	public static final int wallpaper_native = R.layout.elegant_wallpaper_native;
	public static final int wallpaper_native_header = R.layout.elegant_wallpaper_native_header;

	/**
	 * Private and called nowhere in the class, so no instance is made.
	 */
	private LayoutRes() {
	}
}
