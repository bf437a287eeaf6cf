/*
 * Maps the store's text names to the launcher's string resource ids, each an elegant_ string; the
 * id is still resolved through the resources to get the text in the device's language. Fields are
 * in name order, and a few names share one resource, so changing a resource name touches every
 * field that points to it.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Texts of the store.
 */
public final class StringIds {

	public static final int action_not_allowed = R.string.elegant_action_not_allowed;
	public static final int calculatorLabel = R.string.elegant_calculator_label;
	/**
	 * Clear-history title and message are two separate strings.
	 */
	public static final int clearHistoryMessage = R.string.elegant_clear_history_message;
	public static final int clearHistoryTitle = R.string.elegant_clear_history_title;
	public static final int completeLabel = R.string.elegant_complete_label;
	/**
	 * The confirm dialog's message and title are two strings, the message listed first by name
	 * order.
	 */
	public static final int confirm_dialog_message = R.string.elegant_confirm_dialog_message;
	public static final int confirm_dialog_title = R.string.elegant_confirm_dialog_title;
	public static final int contactsLabel = R.string.elegant_contacts_label;
	public static final int country_setting_title = R.string.elegant_country_setting_title;
	public static final int defaultAppLabel = R.string.elegant_default_app_label;
	public static final int defaultTheme = R.string.elegant_default_theme;
	public static final int default_theme_in_use = R.string.elegant_default_theme_in_use;
	/**
	 * Deleting a theme has its own message and title strings.
	 */
	public static final int deleteThemeMessage = R.string.elegant_delete_theme_message;
	public static final int deleteThemeTitle = R.string.elegant_delete_theme_title;
	public static final int dismissOption = R.string.elegant_dismiss_option;
	/**
	 * The download family holds eight separate strings: download, downloadLabel, download_done,
	 * download_error, download_failed, download_waiting, downloading and downloadingLabel; none of
	 * them share a resource.
	 */
	public static final int download = R.string.elegant_download;
	public static final int downloadLabel = R.string.elegant_download_label;
	public static final int download_done = R.string.elegant_download_done;
	public static final int download_error = R.string.elegant_download_error;
	public static final int download_failed = R.string.elegant_download_failed;
	public static final int download_waiting = R.string.elegant_download_waiting;
	public static final int downloading = R.string.elegant_downloading;
	public static final int downloadingLabel = R.string.elegant_downloading_label;
	public static final int emptyKeyword = R.string.elegant_empty_keyword;
	/**
	 * first_wallpaper and last_wallpaper are two separate strings.
	 */
	public static final int first_wallpaper = R.string.elegant_first_wallpaper;
	public static final int galleryLabel = R.string.elegant_gallery_label;
	public static final int installLabel = R.string.elegant_install_label;
	/**
	 * labelApply through labelPending are strings of their own, distinct from downloadLabel and
	 * download_failed above.
	 */
	public static final int labelApply = R.string.elegant_label_apply;
	public static final int labelCurrent = R.string.elegant_label_current;
	public static final int labelDownload = R.string.elegant_label_download;
	public static final int labelDownloadFailed = R.string.elegant_label_download_failed;
	public static final int labelPending = R.string.elegant_label_pending;
	public static final int last_wallpaper = R.string.elegant_last_wallpaper;
	public static final int list_dialog_title = R.string.elegant_list_dialog_title;
	public static final int loadFailed = R.string.elegant_load_failed;
	public static final int loadingLabel = R.string.elegant_loading_label;
	public static final int moreThemes = R.string.elegant_more_themes;
	/**
	 * msgDownloadError is separate from download_error, and msgNoStorage is separate from the
	 * storage strings further down.
	 */
	public static final int msgDownloadError = R.string.elegant_msg_download_error;
	public static final int msgNoStorage = R.string.elegant_msg_no_storage;
	public static final int my_themes_title = R.string.elegant_my_themes_title;
	public static final int native_wallpaper_title = R.string.elegant_native_wallpaper_title;
	/**
	 * networkUnavailable and network_unavailable both point to elegant_network_unavailable, so
	 * they give the same text.
	 */
	public static final int networkUnavailable = R.string.elegant_network_unavailable;
	public static final int network_unavailable = R.string.elegant_network_unavailable;
	/**
	 * noData and noDescription are separate from subjectDescriptionDefault further down.
	 */
	public static final int noData = R.string.elegant_no_data;
	public static final int noDescription = R.string.elegant_no_description;
	public static final int noMoreThemes = R.string.elegant_no_more_themes;
	/**
	 * noMoreThemes and no_more_wallpapers are different strings.
	 */
	public static final int no_more_wallpapers = R.string.elegant_no_more_wallpapers;
	public static final int option_remove = R.string.elegant_option_remove;
	public static final int option_resume = R.string.elegant_option_resume;
	public static final int sdcard_unavailable = R.string.elegant_sdcard_unavailable;
	public static final int searchInProgress = R.string.elegant_search_in_progress;
	public static final int secondary_action = R.string.elegant_secondary_action;
	/**
	 * The set-wallpaper chooser, message and title are three strings; setting_wallpaper is a
	 * fourth.
	 */
	public static final int set_wallpaper_chooser = R.string.elegant_set_wallpaper_chooser;
	public static final int set_wallpaper_message = R.string.elegant_set_wallpaper_message;
	public static final int set_wallpaper_title = R.string.elegant_set_wallpaper_title;
	public static final int setting_wallpaper = R.string.elegant_setting_wallpaper;
	public static final int settingsLabel = R.string.elegant_settings_label;
	/**
	 * storageUnavailable here and storage_unavailable two lines down name the same resource;
	 * storage_path_unavailable between them and sdcard_unavailable above are different strings.
	 */
	public static final int storageUnavailable = R.string.elegant_storage_unavailable;
	public static final int storage_path_unavailable = R.string.elegant_storage_path_unavailable;
	public static final int storage_unavailable = R.string.elegant_storage_unavailable;
	public static final int subjectDescriptionDefault = R.string.elegant_subject_description_default;
	/**
	 * Six tab titles: category, extra picks, picks, first and second picks, and top.
	 */
	public static final int tab_category = R.string.elegant_tab_category;
	public static final int tab_extra_picks = R.string.elegant_tab_extra_picks;
	public static final int tab_picks = R.string.elegant_tab_picks;
	public static final int tab_picks_first = R.string.elegant_tab_picks_first;
	public static final int tab_picks_second = R.string.elegant_tab_picks_second;
	public static final int tab_top = R.string.elegant_tab_top;
	public static final int themeSubjectTitle = R.string.elegant_theme_subject_title;
	public static final int theme_unavailable = R.string.elegant_theme_unavailable;
	public static final int wallpaper_deleted = R.string.elegant_wallpaper_deleted;
	public static final int wallpaper_title = R.string.elegant_wallpaper_title;

	/**
	 * Private and called nowhere in the class, so no instance is made.
	 */
	private StringIds() {
	}
}
