/*
 * Maps the store's image names to the launcher's drawable resource ids, each an elegant_ drawable;
 * the fields are in name order and hold ids, so the image is still loaded through the resources.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Images of the store.
 */
public final class DrawableIds {

	public static final int action_icon = R.drawable.elegant_action_icon;
	/**
	 * The category backgrounds run from 1 to 10; _10 stands after _1 only because of name order.
	 */
	public static final int category_bg_1 = R.drawable.elegant_category_bg_1;
	public static final int category_bg_10 = R.drawable.elegant_category_bg_10;
	public static final int category_bg_2 = R.drawable.elegant_category_bg_2;
	public static final int category_bg_3 = R.drawable.elegant_category_bg_3;
	public static final int category_bg_4 = R.drawable.elegant_category_bg_4;
	public static final int category_bg_5 = R.drawable.elegant_category_bg_5;
	public static final int category_bg_6 = R.drawable.elegant_category_bg_6;
	public static final int category_bg_7 = R.drawable.elegant_category_bg_7;
	public static final int category_bg_8 = R.drawable.elegant_category_bg_8;
	public static final int category_bg_9 = R.drawable.elegant_category_bg_9;
	public static final int category_image_fallback = R.drawable.elegant_category_image_fallback;
	public static final int category_image_placeholder = R.drawable.elegant_category_image_placeholder;
	public static final int defaultIcon = R.drawable.elegant_default_icon;
	public static final int defaultThemePreview = R.drawable.elegant_default_theme_preview;
	/**
	 * Apply, current, download and paid icons are four separate drawables.
	 */
	public static final int iconApply = R.drawable.elegant_icon_apply;
	public static final int iconCurrent = R.drawable.elegant_icon_current;
	public static final int iconDownload = R.drawable.elegant_icon_download;
	public static final int iconPaid = R.drawable.elegant_icon_paid;
	public static final int movebarThumb = R.drawable.elegant_movebar_thumb;
	/**
	 * Remove and resume options each have their own icon.
	 */
	public static final int option_remove_icon = R.drawable.elegant_option_remove_icon;
	public static final int option_resume_icon = R.drawable.elegant_option_resume_icon;
	public static final int placeholder = R.drawable.elegant_placeholder;
	public static final int play_icon = R.drawable.elegant_play_icon;
	/**
	 * previewPlaceholder and preview_placeholder both name elegant_preview_placeholder, so either
	 * gives the same image; editing one line does not change the other.
	 */
	public static final int previewPlaceholder = R.drawable.elegant_preview_placeholder;
	public static final int preview_placeholder = R.drawable.elegant_preview_placeholder;
	public static final int primary_done_icon = R.drawable.elegant_primary_done_icon;
	public static final int secondary_action_icon = R.drawable.elegant_secondary_action_icon;
	public static final int secondary_idle_icon = R.drawable.elegant_secondary_idle_icon;
	/**
	 * Selected and unselected badges are two separate drawables.
	 */
	public static final int selectedBadge = R.drawable.elegant_selected_badge;
	public static final int subjectListIcon = R.drawable.elegant_subject_list_icon;
	public static final int theme_back_icon = R.drawable.elegant_theme_back_icon;
	/**
	 * thumbPlaceholder is a drawable of its own, apart from the preview placeholder and the plain
	 * placeholder.
	 */
	public static final int thumbPlaceholder = R.drawable.elegant_thumb_placeholder;
	public static final int title_back_icon = R.drawable.elegant_title_back_icon;
	public static final int unselectedBadge = R.drawable.elegant_unselected_badge;

	/**
	 * Private and called nowhere in the class, so no instance is made.
	 */
	private DrawableIds() {
	}
}
