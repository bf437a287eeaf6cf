/*
 * Runs one deferred step of a drop: it asks the launcher's drag layer to animate the dropped
 * item's host view into the given cell layout, using the item info captured here.
 */
package com.zenlanor.cma.clauncher;

final class AddItemRunnable
implements Runnable {
    final Workspace workspace;
    final ItemInfo itemInfo;
    final LauncherAppWidgetHostView target;
    final CellLayout cellLayout;

    AddItemRunnable(Workspace workspace, ItemInfo itemInfo, LauncherAppWidgetHostView hostView, CellLayout cellLayout) {
        this.workspace = workspace;
        this.itemInfo = itemInfo;
        this.target = hostView;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        this.workspace.launcher.getDragLayer().animateDrop(this.itemInfo, this.target, this.cellLayout);
    }
}
