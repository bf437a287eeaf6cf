/*
 * Delayed task that makes the preview desktop view invisible, but only if its previewVisible flag
 * is still false when the task runs.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final WallPaperPreviewDesktopView view;
    HideViewRunnable(WallPaperPreviewDesktopView view){
        this.view=view;
    }
    public final void run() {
        if(!view.previewVisible){
            view.setVisibility(View.INVISIBLE);
        }
    }
}
