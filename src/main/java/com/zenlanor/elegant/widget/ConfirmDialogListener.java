/*
 * Receives which confirm-dialog button was tapped, after the dialog closes.
 */
package com.zenlanor.elegant.widget;

public interface ConfirmDialogListener {
    void onPositiveClick();

    void onNegativeClick();
}
