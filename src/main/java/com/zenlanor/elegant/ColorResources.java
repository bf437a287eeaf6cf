/*
 * Maps the store's colour names to the launcher's colour resource ids, each an elegant_ colour.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Colours of the store.
 */
public final class ColorResources {

	/**
	 * Five hot-word colours, numbered 1 to 5, each its own colour resource.
	 */
	public static final int hotWordColor1 = R.color.elegant_hot_word_color_1;
	public static final int hotWordColor2 = R.color.elegant_hot_word_color_2;
	public static final int hotWordColor3 = R.color.elegant_hot_word_color_3;
	public static final int hotWordColor4 = R.color.elegant_hot_word_color_4;
	public static final int hotWordColor5 = R.color.elegant_hot_word_color_5;
	public static final int tabIndicator = R.color.elegant_tab_indicator;
	public static final int tab_text_color = R.color.elegant_tab_text_color;

	private ColorResources() {
	}
}
