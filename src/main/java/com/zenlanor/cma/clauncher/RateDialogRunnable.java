package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.clauncher.prompt.PromptRecord;

/**
 * Shows the "set as default launcher" dialog, posted shortly after a home press, unless the
 * launcher is going away.
 */
final class RateDialogRunnable implements Runnable {
    final Launcher launcher;
    final PromptRecord counter;

    RateDialogRunnable(Launcher launcher, PromptRecord counter) {
        this.launcher = launcher;
        this.counter = counter;
    }

    @Override
    public final void run() {
        if (launcher.isFinishing()) {
            // The flag is cleared because the dialog will not be shown now.
            launcher.mShowingRateDialog = false;
            return;
        }
        // Shown only while the launcher is not finishing.
        Launcher.showRateDialog(launcher, counter);
    }
}
