package com.zenlanor.cma.clauncher;

final class OpenFolderRunnable
implements Runnable {
    final Workspace workspace;
    final DragObject folderInfo;

    OpenFolderRunnable(Workspace workspace, DragObject dragObject) {
        this.workspace = workspace;
        this.folderInfo = dragObject;
    }

    @Override
    public final void run() {
        this.workspace.launcher.exitSpringLoadedDragModeDelayed(true, false);
        // Without a drag object only the pending resume state is set; otherwise the icons of the
        // target screen, except the dragged item's cell, and of the hotseat are animated.
        if (this.folderInfo != null) {
            ItemInfo bubbleTextView = (ItemInfo)this.folderInfo.dragInfo;
            HotseatCellLayout hotseatLayout = this.workspace.launcher.getHotseat().getLayout();
            Workspace.animateIconsIn(this.workspace.getTargetScreen(), bubbleTextView.cellX, bubbleTextView.cellY);
            Workspace.animateIconsIn(hotseatLayout, -1, -1);
        }
    }
}
