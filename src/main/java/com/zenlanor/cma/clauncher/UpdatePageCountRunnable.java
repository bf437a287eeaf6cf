package com.zenlanor.cma.clauncher;

final class UpdatePageCountRunnable
implements Runnable {
    final Workspace workspace;

    UpdatePageCountRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Redraws the page indicator for the current page count and page.
        this.workspace.screenNumView.setDotCount(this.workspace.getChildCount(), this.workspace.getCurrentPage());
    }
}
