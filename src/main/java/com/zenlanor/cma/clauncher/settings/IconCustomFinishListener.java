/*
 * Click listener that finishes the given IconCustomActivity when its view is clicked.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;

final class IconCustomFinishListener implements View.OnClickListener {
    final IconCustomActivity activity;

    IconCustomFinishListener(IconCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
