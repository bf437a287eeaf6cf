package com.zenlanor.cma.clauncher;

/**
 * Tells the launcher that the workspace is bound anew, so it clears what it shows.
 */
final class StartBindingRunnable implements Runnable {

    final ModelHost owner;
    final LauncherCallbacks callbacks;

    StartBindingRunnable(ModelHost owner, LauncherCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
        // A null from tryGetCallbacks ends the run without calling startBinding, and nothing is
        // retried here.
        if (current != null) {
            current.startBinding();
        }
    }
}
