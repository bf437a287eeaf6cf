/*
 * When an animation completes, places the workspace's shared folder-preview animator over the
 * hovered cell of the given layout and shows it there.
 */
package com.zenlanor.cma.clauncher;

final class DropTargetSetupTask
implements AnimationEndListener {
    final Workspace workspace;
    CellLayout layout;
    int cellX;
    int cellY;

    public DropTargetSetupTask(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void onComplete() {
        // The animator is created once and then reused by later tasks, so its offset and parent
        // are set again on every run.
        if (this.workspace.hoverHelper == null) {
            this.workspace.hoverHelper = new FolderPreviewAnimator(this.workspace.launcher, null);
        }
        this.workspace.hoverHelper.setOffset(this.cellX, this.cellY);
        this.workspace.hoverHelper.setParent(this.layout);
        this.workspace.hoverHelper.animateOpen();
        this.layout.showFolderPreview(this.workspace.hoverHelper);
        this.layout.refreshFolderPreviews();
        // Scroll state 1 is set only after the preview is showing.
        this.workspace.setScrollState(1);
    }
}
