/*
 * Uses the customDialogTheme style, and both setMessage overloads write to the same text view.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

/**
 * A progress dialog: a spinner with a message (R.layout.custom_progress_dialog, text
 * R.id.loading_text).
 */
public final class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.customDialogTheme);
        setContentView(R.layout.custom_progress_dialog);
        // This lookup works only after setContentView, so it must follow that call.
        messageView = (TextView) findViewById(R.id.loading_text);
    }

    public final void setMessage(int resId) {
        // Takes a string resource id; the other overload takes the text itself.
        messageView.setText(resId);
    }

    public final void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
