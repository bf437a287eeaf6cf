package com.zenlanor.cma.clauncher;

final class UpdatePageCountRunnable
implements Runnable {
    final Workspace workspace;

    UpdatePageCountRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Resets the page indicator, then redraws it for the current page count and screen.
        this.workspace.screenNumView.reset();
        this.workspace.screenNumView.update(this.workspace.getChildCount(), this.workspace.getCurrentScreen());
    }
}
