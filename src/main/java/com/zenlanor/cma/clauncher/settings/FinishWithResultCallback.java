package com.zenlanor.cma.clauncher.settings;

import android.app.Activity;

import com.zenlanor.cma.ConfirmListener;

/**
 * Confirmation callback that finishes the activity with a RESULT_OK result.
 */
final class FinishWithResultCallback implements ConfirmListener {
    final AdvancedActivity activity;

    FinishWithResultCallback(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The result is set before finish() so the caller sees RESULT_OK rather than the default
        // cancel.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
