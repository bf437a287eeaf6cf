/*
 * Runs once after the first global layout: it unregisters itself, records the movebar image's
 * measured size, then calls fitMovebarImage, which can now use that size.
 */
package com.zenlanor.elegant.widget;

import android.view.ViewTreeObserver;

final class MovebarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperBrowseMovebar movebar;

    MovebarLayoutListener(WallpaperBrowseMovebar movebar) {
        this.movebar = movebar;
    }

	@Override
    public void onGlobalLayout() {
        movebar.movebarImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        movebar.viewHeight = movebar.movebarImageView.getHeight();
        movebar.viewWidth = movebar.movebarImageView.getWidth();
        movebar.fitMovebarImage();
    }
}
