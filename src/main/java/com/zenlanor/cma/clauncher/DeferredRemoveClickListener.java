/*
 * Dialog button listener for a workspace page. When its flag allows, it animates the page to the
 * workspace's pending translation, whichever button was pressed.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.view.View;

final class DeferredRemoveClickListener implements DialogInterface.OnClickListener {

    final CellLayout cellLayout;
    final boolean removeOnClick;

    DeferredRemoveClickListener(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
        this.removeOnClick = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The parent check skips a page that has been detached; the parent is cast to Workspace.
        if (removeOnClick && this.cellLayout.getParent() != null) {
            ((Workspace) this.cellLayout.getParent()).animateToPendingTranslation((View) this.cellLayout);
        }
    }
}
