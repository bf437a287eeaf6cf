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
        this.workspace.launcher.setPendingResumeState(true, false);
        // Without a drag object only the pending resume state is set; otherwise the dragged item's
        // cell is marked on the target screen.
        if (this.folderInfo != null) {
            ItemInfo bubbleTextView = (ItemInfo)this.folderInfo.dragInfo;
            HotseatCellLayout hotseatLayout = this.workspace.launcher.getHotseat().getLayout();
            Workspace.setDropTarget(this.workspace.getTargetScreen(), bubbleTextView.cellX, bubbleTextView.cellY);
            Workspace.setDropTarget(hotseatLayout, -1, -1);
        }
    }
}
