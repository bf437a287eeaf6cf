package com.zenlanor.cma.clauncher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Applies changed desktop settings: the writes the model has queued reach the database first, then
 * DesktopSettings closes its progress dialog and restarts the launcher on the UI thread.
 */
final class ApplySettingsThread extends Thread {
    final DesktopSettings settings;

    ApplySettingsThread(DesktopSettings settings) {
        super("ApplySettings");
        this.settings = settings;
    }

    @Override
    public final void run() {
        CountDownLatch flushed = new CountDownLatch(1);
        // The worker runs its queue in order, so this marker runs after every queued write.
        LauncherModel.getWorkerHandler().post(flushed::countDown);
        try {
            // Waits five seconds at most; on a timeout or an interruption the settings are applied
            // anyway, so the dialog does not stay up.
            flushed.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt status for the code after this.
            Thread.currentThread().interrupt();
        }
        settings.runOnUiThread(settings::onSettingsApplied);
    }
}
