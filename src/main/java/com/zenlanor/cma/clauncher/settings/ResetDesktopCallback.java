package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.DeviceUtils;

/**
 * Confirmation callback of the reset dialog: it leaves the reset flag for the launcher's provider,
 * which reloads the default workspace on the next start, and closes the page with RESULT_OK so the
 * launcher restarts.
 */
final class ResetDesktopCallback implements com.zenlanor.cma.ConfirmListener {
    final AdvancedActivity activity;

    ResetDesktopCallback(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The flag is written before the page closes, so it exists when the launcher next starts.
        DeviceUtils.createResetFlag(activity);
        new FinishWithResultCallback(activity).onConfirm();
    }
}
