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
        // The hover helper is created lazily once and reused across drops.
        if (this.workspace.hoverHelper == null) {
            this.workspace.hoverHelper = new FolderPreviewAnimator(this.workspace.launcher, null);
        }
        this.workspace.hoverHelper.setCell(this.cellX, this.cellY);
        this.workspace.hoverHelper.setCellLayout(this.layout);
        // After cell and layout are set, the preview is animated, attached and refreshed, then
        // drag mode becomes 1.
        this.workspace.hoverHelper.animateAccept();
        this.layout.addFolderPreview(this.workspace.hoverHelper);
        this.layout.refreshFolderPreview();
        this.workspace.setDragMode(1);
    }
}
