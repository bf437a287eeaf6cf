/*
 * Collects a dialog's title, icon, message, content and up to three buttons through setters, then
 * builds the window once in installContent(), which reads those values at that moment, so the
 * setters must come first. Button data sits in parallel arrays indexed 0 positive, 1 negative, 2
 * neutral; indexOf and whichOf convert between DialogInterface constants and these indexes.
 * setupButton fills the buttons array, and onClick matches the clicked view against it. The list
 * and spacing fields are package-visible and are also read only by installContent.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

/**
 * Lays out a CustomAlertDialog in R.layout.custom_alert_dialog: icon and title (R.id.icon,
 * R.id.title), message (R.id.desc), a content frame (R.id.content) for the list or the custom
 * view, and the positive, negative and neutral buttons (R.id.confirm, R.id.cancel, R.id.button1).
 * Parts that were not set are hidden. A button click calls its listener (or sends its message)
 * and dismisses the dialog.
 */
final class AlertController implements View.OnClickListener {
    private final Context context;
    final DialogInterface dialogInterface;
    private final Window window;

    /**
     * Padding for the content frame, applied only when a custom view is shown, never around a
     * list.
     */
    int viewSpacingLeft;
    int viewSpacingTop;
    int viewSpacingRight;
    int viewSpacingBottom;

    final int listLayout = R.layout.select_dialog;
    final int listItemLayout = R.layout.select_dialog_item;
    final int singleChoiceItemLayout = R.layout.select_dialog_singlechoice;
    final int multiChoiceItemLayout = R.layout.select_dialog_multichoice;

    ListAdapter adapter;
    /**
     * -1 means no row is checked; installContent checks and scrolls to a row only when this is
     * above -1.
     */
    int checkedItem = -1;
    ListView listView;

    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    /**
     * -1 means no resource; installContent uses the id only when it is above 0, and a drawable
     * from setIcon(Drawable) takes precedence.
     */
    private int iconId = -1;
    private View view;

    /**
     * A slot whose text stays null has its button hidden by setupButton.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Message[] buttonMessages = new Message[3];
    /**
     * Empty until installContent runs setupButton; a slot stays null when the layout lacks that
     * button's id.
     */
    private final Button[] buttons = new Button[3];

    AlertController(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
    }

    final void setTitle(CharSequence title) {
        this.title = title;
    }

    final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    final void setIcon(int resId) {
        this.iconId = resId;
    }

    final void setMessage(CharSequence message) {
        this.message = message;
    }

    final void setView(View view) {
        this.view = view;
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3).
     * The message, when given, is sent on click instead of calling a listener.
     */
    final void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Any value other than the three constants maps to index 0, so setButton(5, ...) replaces
        // the positive button.
        int index = indexOf(which);
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        buttonMessages[index] = msg;
    }

    /**
     * Fills the dialog's window; called from the dialog's onCreate.
     */
    final void installContent() {
        // requestFeature must run before setContentView; Android throws if content has already
        // been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.custom_alert_dialog);

        // Unlike the icon, the title and message views are not null-checked, so the layout must
        // contain R.id.title and R.id.desc.
        TextView titleView = (TextView) window.findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        ImageView iconView = (ImageView) window.findViewById(R.id.icon);
        if (iconView != null) {
            // The drawable wins, then a resource id above 0; with neither, the icon view is
            // hidden.
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        TextView messageView = (TextView) window.findViewById(R.id.desc);
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        FrameLayout content = (FrameLayout) window.findViewById(R.id.content);
        if (listView != null) {
            // addView throws for a view that already has a parent, so the list is detached first,
            // for example when installContent runs a second time.
            if (listView.getParent() instanceof ViewGroup) {
                ((ViewGroup) listView.getParent()).removeView(listView);
            }
            content.addView(listView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setAdapter(adapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                // setSelection scrolls the list so that the checked row is visible.
                listView.setSelection(checkedItem);
            }
        } else if (view != null) {
            // When both a list and a custom view are set, the list wins and the view is never
            // added.
            content.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
        } else {
            content.setVisibility(View.GONE);
        }

        // Index-to-id order here must match indexOf: 0 confirm, 1 cancel, 2 button1.
        setupButton(0, R.id.confirm);
        setupButton(1, R.id.cancel);
        setupButton(2, R.id.button1);
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == v) {
                // A listener takes precedence over a message; Message.obtain sends a copy, so the
                // stored message remains available for another click.
                if (buttonListeners[i] != null) {
                    buttonListeners[i].onClick(dialogInterface, whichOf(i));
                } else if (buttonMessages[i] != null) {
                    Message.obtain(buttonMessages[i]).sendToTarget();
                }
                break;
            }
        }
        // Dismisses after any click that reaches here, even one that matched no button.
        dialogInterface.dismiss();
    }

    private void setupButton(int index, int id) {
        Button button = (Button) window.findViewById(id);
        buttons[index] = button;
        if (button == null) {
            return;
        }
        // Buttons without text get no click listener, so onClick is only reached through buttons
        // that have text.
        if (buttonTexts[index] == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonTexts[index]);
            button.setOnClickListener(this);
        }
    }

    /**
     * Example: BUTTON_NEGATIVE (-2) gives 1, BUTTON_NEUTRAL (-3) gives 2.
     */
    private static int indexOf(int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            return 1;
        case DialogInterface.BUTTON_NEUTRAL:
            return 2;
        case DialogInterface.BUTTON_POSITIVE:
        default:
            return 0;
        }
    }

    /**
     * Inverse of indexOf: for each of the three constants, whichOf(indexOf(x)) returns x.
     */
    private static int whichOf(int index) {
        return index == 1 ? DialogInterface.BUTTON_NEGATIVE
                : index == 2 ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE;
    }
}
