/*
 * Clears the dialog's icon animation on dismissal, reaching the icon through the package-private
 * progressIcon field.
 */
package com.zenlanor.elegant.widget;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final PercentProgressDialog dialog;

    ProgressDismissListener(PercentProgressDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.progressIcon.clearAnimation();
    }
}
