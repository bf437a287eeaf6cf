package com.zenlanor.cma.clauncher;

final class ResetDragStateRunnable
implements Runnable {
    final Workspace workspace;

    ResetDragStateRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.dropAnimating = false;
        Workspace.resetState();
        HotseatCellLayout hotseatLayout = workspace.launcher.getHotseat().getLayout();
        // Animates the icons of the target screen except the dropped one, and all of the hotseat
        // (-1, -1 leaves none out).
        Workspace.animateIconsIn(workspace.getTargetScreen(), workspace.dropCell[0], workspace.dropCell[1]);
        Workspace.animateIconsIn(hotseatLayout, -1, -1);
    }
}
