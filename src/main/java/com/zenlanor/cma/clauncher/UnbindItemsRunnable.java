/*
 * Calls reset on every item in the workspace list, then on every item in the folder list. For
 * widget items, reset also drops the hostView reference. Items present in both lists are reset
 * twice.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.Iterator;

final class UnbindItemsRunnable implements Runnable {
    final ArrayList workspaceItems;
    final ArrayList folderItems;
    final LauncherModel model;

    UnbindItemsRunnable(LauncherModel launcherModel, ArrayList arrayList, ArrayList arrayList2) {
        this.model = launcherModel;
        this.workspaceItems = arrayList;
        this.folderItems = arrayList2;
    }

    @Override
    public final void run() {
        Iterator it = this.workspaceItems.iterator();
        while (it.hasNext()) {
            ((ItemInfo) it.next()).reset();
        }
        it = this.folderItems.iterator();
        while (it.hasNext()) {
            ((ItemInfo) it.next()).reset();
        }
    }
}
