/*
 * Shows a confirmation dialog with a title, a message and two buttons. The content area and both
 * button heights are scaled from the screen width. A tap on either button closes the dialog and
 * then reports it to the optional ConfirmDialogListener. The listener must be set before the tap
 * to receive it.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ResourceIds;
import com.zenlanor.elegant.util.ScreenUtils;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private TextView titleView;
    private Activity activity;
    private ConfirmDialogListener listener;
    private LinearLayout contentLayout;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Activity activity) {
        super(activity, ResourceIds.dialogTheme);
        this.activity = activity;
        // The layout must be inflated first, because every findViewById below looks up views
        // inside it.
        setContentView(LayoutRes.confirmDialog);

        contentLayout = (LinearLayout) findViewById(IdRes.dialogContent);

        titleView = (TextView) findViewById(IdRes.dialogTitle);
        messageView = (TextView) findViewById(IdRes.dialogMessage);

        positiveButton = (Button) findViewById(IdRes.buttonPositive);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        positiveButton.setOnClickListener(this);
        negativeButton = (Button) findViewById(IdRes.buttonNegative);
        negativeButton.setOnClickListener(this);

        // Sizes are scaled from a 720px-wide design to the actual screen width
        int width = ScreenUtils.getScreenWidth(activity) * 608 / 720;
        // Multiplying before dividing keeps integer precision, since 608 / 720 alone would
        // truncate to 0. For a 1080px screen, width is 1080*608/720 = 912, and the content height
        // is 912*160/608 = 240.
        int height = width * 160 / 608;
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The height variable is reused for the button height; for a width of 912 it is
        // 912*100/608 = 150.
        height = width * 100 / 608;
        // Both buttons get weight 1.0, so they share the parent LinearLayout's spare space
        // equally.
        positiveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height, 1.0f));
        negativeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height, 1.0f));
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            // An id of 0 is ignored, so the title from the layout stays in place.
            if (titleId != 0) {
                titleView.setText(titleId);
            }
        }
    }

    public void setMessage(int messageId) {
        if (messageView != null) {
            // As with the title, an id of 0 leaves the current message untouched.
            if (messageId != 0) {
                messageView.setText(messageId);
            }
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog is closed before the listener runs, so a callback never sees it still
        // showing. Ids other than the two buttons only close it.
        dismiss();

        if (id == IdRes.buttonPositive) {
            // Without a listener, the tap only closes the dialog.
            if (listener != null) {
                listener.onPositiveClick();
            }
        } else if (id == IdRes.buttonNegative) {
            if (listener != null) {
                listener.onNegativeClick();
            }
        }
        dismiss();
    }

}
