/*
 * Carries a drawable to a view, so that WallpaperChangeListener can post the background swap onto
 * that view's thread; setBackgroundDrawable is the older name of setBackground.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

final class SetBackgroundRunnable implements Runnable {
	private Drawable drawable;
	private WallpaperChangeListener listener;
	private View view;

	SetBackgroundRunnable(final WallpaperChangeListener listener, final View view,
			final Drawable drawable) {
		this.listener = listener;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.view.setBackgroundDrawable(this.drawable);
	}
}
