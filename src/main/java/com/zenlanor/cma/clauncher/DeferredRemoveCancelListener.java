/*
 * Dialog cancel listener for a workspace page. When its flag allows, it animates the page to the
 * workspace's pending translation.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.view.View;

final class DeferredRemoveCancelListener implements DialogInterface.OnCancelListener {

    final CellLayout cellLayout;
    final boolean removeOnCancel;

    DeferredRemoveCancelListener(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
        this.removeOnCancel = false;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The parent check skips a page that has been detached; the parent is cast to Workspace.
        if (removeOnCancel && this.cellLayout.getParent() != null) {
            ((Workspace) this.cellLayout.getParent()).animateToPendingTranslation((View) this.cellLayout);
        }
    }
}
