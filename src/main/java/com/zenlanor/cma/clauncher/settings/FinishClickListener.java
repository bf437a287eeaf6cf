/*
 * Finishes the AdvancedActivity it was built with whenever the view it is attached to is clicked.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
final class FinishClickListener implements View.OnClickListener {
    final AdvancedActivity activity;

    FinishClickListener(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
