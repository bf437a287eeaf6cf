/*
 * A Dialog shown with the app2_AppTheme3 style, whose views are built by an AlertController.
 * AlertDialogBuilder fills the controller before the dialog is shown.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenlanor.cma.clauncher.R;

public final class CustomAlertDialog extends Dialog implements DialogInterface {
    AlertController controller;
    protected CustomAlertDialog(Context context) {
        this(context, (byte) 0);
    }

    private CustomAlertDialog(Context context, byte ignored) {
        super(context, R.style.app2_AppTheme3);
        controller = new AlertController(context, this, getWindow());
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the window exists, so the controller can build its
        // content from the values already copied in.
        controller.installContent();
    }
}
