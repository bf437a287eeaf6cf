/*
 * Maps the store's animation names to the launcher's anim resource ids (R.anim), not to layouts.
 */
package com.zenlanor.elegant;

import com.zenlanor.cma.clauncher.R;

/**
 * Animations of the store.
 */
public final class LayoutResources {

	/**
	 * Hide and show come in pairs, one pair for a block and one for a preview.
	 */
	public static final int hideBlock = R.anim.elegant_hide_block;
	public static final int hidePreview = R.anim.elegant_hide_preview;
	public static final int hint_arrow_anim = R.anim.elegant_hint_arrow_anim;
	public static final int refreshRotate = R.anim.elegant_refresh_rotate;
	public static final int showBlock = R.anim.elegant_show_block;
	public static final int showPreview = R.anim.elegant_show_preview;

	private LayoutResources() {
	}
}
