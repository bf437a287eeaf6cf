package com.zenlanor.elegant.widget;

import android.view.View;

/**
 * Listener for click event of back button
 * 标题栏返回按钮点击事件监听器
 *
 * @see View.OnClickListener
 */
final class BackClickListener implements View.OnClickListener {

    /**
     * Activity the listener belongs to
     */
    final BaseDetailsActivity activity;

    /**
     * Create a listener for BaseDetailsActivity
     *
     * @param activity Activity to listen for
     */

    BackClickListener(final BaseDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the back button is clicked. Back to last entered activity
     *
     * @param v View for the event
     */
    public final void onClick(final View v) {
    	// Runs the same path as the system back key.
    	activity.onBackPressed();
    }

}
