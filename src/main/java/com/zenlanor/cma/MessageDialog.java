/*
 * Shows a title, a message, and confirm and cancel buttons from the widget_dialog_message layout
 * in the MessageDialog style. Callers set the text with setTitle, setMessage or showDefaultMessage
 * and register a ConfirmListener. Every button click dismisses the dialog, and only the confirm
 * button reaches the listener first.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

public final class MessageDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private Context context;
	private Button confirmButton;
	private Button cancelButton;
	private ConfirmListener listener;

	public MessageDialog(Context context) {
		super(context, R.style.MessageDialog);
		this.context = context;

		this.setContentView(R.layout.widget_dialog_message);

		this.titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.desc);

		confirmButton = (Button) findViewById(R.id.confirm_button2);
		confirmButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);

	}

	/**
	 * A resource id of 0 is skipped, leaving the layout's title unchanged.
	 */
	public final void setTitle(int rId) {
		if (titleView != null) {
			if (rId != 0) {
				titleView.setText(rId);
			}
		}

	}

	/**
	 * A null message leaves the current text in place.
	 */
	public final void setMessage(String txtMessage) {
		if (messageView != null) {
			if (txtMessage != null) {
				messageView.setText(txtMessage);
			}
		}
	}

	public final void showDefaultMessage() {
		if (messageView != null) {
			messageView.setText(R.string.nonumcard_tip);
		}
	}


	public final void setListener(ConfirmListener confirmlistener) {
		this.listener = confirmlistener;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		// The confirm button calls the listener; the cancel button only closes the dialog.
		case R.id.confirm_button2:
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.cancel_button:
		default:
			break;
		}
		// Runs after the switch for every click, so the listener is called while the dialog is
		// still showing.
		dismiss();
	}

}
