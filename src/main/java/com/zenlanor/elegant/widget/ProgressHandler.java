/*
 * Sets the dialog's percent label each time a message arrives, using the dialog's progress, max
 * and format fields.
 */
package com.zenlanor.elegant.widget;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final PercentProgressDialog dialog;

    ProgressHandler(PercentProgressDialog dialog){
        super();
        this.dialog = dialog;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Negative progress is used as its magnitude and capped at max. With progress 37 and max
        // 50, the label shows 74%.
        int progress = Math.abs(dialog.progress);
        if (progress >= dialog.max) {
            progress = dialog.max;
        }
        int max = dialog.max;
        if (dialog.format != null) {
            String format = dialog.format;
            // Progress is scaled to a whole percentage of max.
            dialog.percentView.setText(String.format(format, (Integer) (int) (progress * 100L / max)));
        } else {
            dialog.percentView.setText("");
        }
    }
}
