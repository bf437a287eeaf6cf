/*
 * Click listener that finishes the given NotificationActivity when its view is clicked.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;

final class NotificationFinishListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationFinishListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
