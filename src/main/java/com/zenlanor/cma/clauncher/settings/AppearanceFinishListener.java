/*
 * Click listener that finishes the given AppearanceActivity when its view is clicked.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;

final class AppearanceFinishListener implements View.OnClickListener {
    final AppearanceActivity activity;

    AppearanceFinishListener(AppearanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
