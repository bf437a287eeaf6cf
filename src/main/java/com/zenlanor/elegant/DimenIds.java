/*
 * Maps the store's size names to the launcher's dimension resource ids, each an elegant_
 * dimension; the fields hold resource ids to resolve, not sizes in pixels.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Sizes of the store.
 */
public final class DimenIds {

	public static final int gapSpacing = R.dimen.elegant_gap_spacing;
	public static final int icon_size = R.dimen.elegant_icon_size;
	public static final int listEdgeSpace = R.dimen.elegant_list_edge_space;
	public static final int listHeaderHeight = R.dimen.elegant_list_header_height;
	public static final int preview_bar_height = R.dimen.elegant_preview_bar_height;
	public static final int preview_padding = R.dimen.elegant_preview_padding;
	public static final int preview_title_height = R.dimen.elegant_preview_title_height;
	public static final int sideSpacing = R.dimen.elegant_side_spacing;
	public static final int tabTextSize = R.dimen.elegant_tab_text_size;
	public static final int themeRowPadding = R.dimen.elegant_theme_row_padding;
	/**
	 * Height and width of one thumbnail are two separate resources.
	 */
	public static final int thumbnail_height = R.dimen.elegant_thumbnail_height;
	public static final int thumbnail_width = R.dimen.elegant_thumbnail_width;
	public static final int topSpacing = R.dimen.elegant_top_spacing;

	/**
	 * Private and called nowhere in the class, so no instance is made.
	 */
	private DimenIds() {
	}
}
