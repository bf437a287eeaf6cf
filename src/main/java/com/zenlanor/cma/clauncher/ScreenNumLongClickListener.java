/*
 * Long-click listener that starts reordering from the clicked view's position in dotViews.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class ScreenNumLongClickListener implements View.OnLongClickListener {
    public final boolean onLongClick(final View view) {
        // indexOf gives -1 for a view that is not in dotViews. Returning true consumes the long
        // press, so no click follows it.
        owner.beginReorder(owner.dotViews.indexOf(view));
        return true;
    }

    ScreenNumLongClickListener(final ScreenNumView screenNumView) {
        owner = screenNumView;
    }

    final ScreenNumView owner;
}
