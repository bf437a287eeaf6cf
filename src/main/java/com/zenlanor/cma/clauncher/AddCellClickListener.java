/*
 * Handles a tap on the add-page cell while an item is being added. A tap on its marker adds a new
 * page and refreshes the add cell, with nine pages as the limit. A tap anywhere else does nothing.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.View.OnClickListener;

final class AddCellClickListener implements OnClickListener {

    final AddCellLayout addCellLayout;

    AddCellClickListener(final AddCellLayout addCellLayout) {
        this.addCellLayout = addCellLayout;
    }

    @Override
    public final void onClick(final View view) {
        // The flag is set before any check, so it is raised even when the tap misses the marker or
        // no item is being added.
        CellLayout.addingScreen = true;
        Workspace parent = (Workspace) this.addCellLayout.getParent();
        if (true == Launcher.sAddingItem) {
            if (AddCellLayout.isTouchOnMarker(this.addCellLayout, this.addCellLayout.touchX,
                    this.addCellLayout.touchY) && parent.getChildCount() < 9) {
                // With fewer than nine pages, the new page is inserted before the add cell.
                parent.addScreenBeforeAdd();
                AddCellLayout.refreshAddScreen(parent);
            } else if (AddCellLayout.isTouchOnMarker(this.addCellLayout, this.addCellLayout.touchX,
                    this.addCellLayout.touchY) && parent.getChildCount() == 9) {
                // At exactly nine pages, the last child is removed first, and only if it is the
                // add cell; only then is the new page added.
                CellLayout c = (CellLayout) parent.getChildAt(parent.getChildCount() - 1);
                if (c instanceof AddCellLayout) {
                    parent.removeView(c);
                }
                parent.addScreenAfterReset();
                AddCellLayout.refreshAddScreen(parent);
            }
        }
    }
}
