package com.zenlanor.cma.clauncher;

final class ResetDragStateRunnable
implements Runnable {
    final Workspace workspace;

    ResetDragStateRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.animating = false;
        Workspace.resetLayerState();
        HotseatCellLayout hotseatLayout = workspace.launcher.getHotseat().getLayout();
        // Marks the drop cell on the target screen and clears the hotseat mark by passing -1, -1.
        Workspace.setDropTarget(workspace.getTargetScreen(), workspace.dropCell[0], workspace.dropCell[1]);
        Workspace.setDropTarget(hotseatLayout, -1, -1);
    }
}
