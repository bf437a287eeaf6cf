/*
 * Builds a CustomAlertDialog from values collected in one AlertParams instance. Each setter writes
 * into those params and returns the builder, so calls can be chained in any order. create() then
 * copies the params into the dialog's AlertController: spacing first, then title, icon, message,
 * buttons and custom view, and finally an optional list whose adapter and choice mode depend on
 * the collected flags. show() is create() followed by Dialog.show().
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.R;

public final class AlertDialogBuilder {
    /**
     * Shared by every setter and read by each create() call, so repeated create() or show() calls
     * build new dialogs from the same accumulated values.
     */
    private final AlertParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    public final AlertDialogBuilder setTitleRes(int titleIdRes) {
        params.title = params.context.getText(titleIdRes);
        return this;
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final AlertDialogBuilder setDefaultMessage() {
        params.message = params.context.getText(R.string.adapter_wait_message);
        return this;
    }

    public final AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    /**
     * An icon id of 0 still passes the iconId >= 0 test in create(), so controller.setIcon(0) is
     * called rather than skipped.
     */
    public final AlertDialogBuilder setNoIcon() {
        params.iconId = 0;
        return this;
    }

    public final AlertDialogBuilder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public final AlertDialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public final AlertDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public final AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        params.onCancelListener = onCancelListener;
        return this;
    }

    public final AlertDialogBuilder setSingleChoiceItems(int checkedItem, DialogInterface.OnClickListener listener) {
        // Items always come from the drawer's sort choices, in AppSortHelper.SORT_MODES order. Only
        // the checked index and the listener come from the caller.
        params.items = params.context.getResources().getTextArray(R.array.all_app_sort);
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }

    public final AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    /**
     * A list section is added only when listItems, items or an adapter is set. Buttons use the
     * platform codes -1, -2 and -3 for positive, negative and neutral.
     */
    public final CustomAlertDialog create() {
        CustomAlertDialog dialog = new CustomAlertDialog(params.context);
        AlertParams p = params;
        AlertController controller = dialog.controller;
        controller.viewSpacingLeft = p.viewSpacingLeft;
        controller.viewSpacingTop = p.viewSpacingTop;
        controller.viewSpacingBottom = p.viewSpacingBottom;
        controller.viewSpacingRight = p.viewSpacingRight;
        if (p.title != null) {
        	controller.setTitle(p.title);
        }
        if (p.icon != null) {
        	controller.setIcon(p.icon);
        }
        // Runs after the drawable icon branch, so when both are set the resource id is applied
        // last.
        if (p.iconId >= 0) {
        	controller.setIcon(p.iconId);
        }
        if (p.message != null) {
        	controller.setMessage(p.message);
        }
        if (p.positiveButtonText != null) {
        	controller.setButton(-1, p.positiveButtonText, p.positiveButtonListener, null);
        }
        if (p.negativeButtonText != null) {
        	controller.setButton(-2, p.negativeButtonText, p.negativeButtonListener, null);
        }
        if (p.neutralButtonText != null) {
        	controller.setButton(-3, p.neutralButtonText, p.neutralButtonListener, null);
        }
        if (p.view != null) {
        	controller.setView(p.view);
        }
        if (p.listItems != null || p.items != null || p.adapter != null) {
            // The list layout is inflated without a parent, and only its ListView is kept, in
            // controller.listView.
            ListView listView = (ListView) ((LinearLayout) p.inflater.inflate(controller.listLayout, null)).findViewById(R.id.app2_item_list);
            ListAdapter adapter;
            // Adapter choice: multi-choice uses ChoiceArrayAdapter. Without custom items or
            // labels, a caller adapter wins over a plain ArrayAdapter, whose row layout depends on
            // isSingleChoice. Otherwise ArrayAdapterWrapper is used.
            if (p.isMultiChoice) {
                adapter = new ChoiceArrayAdapter(p, p.context, controller.multiChoiceItemLayout, p.items, listView);
            } else if (p.customItems == null && p.customLabels == null) {
                int layout = p.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
                adapter = p.adapter != null ? p.adapter : new ArrayAdapter<CharSequence>(p.context, layout, R.id.app2_item_label, p.items);
            } else {
                adapter = new ArrayAdapterWrapper(p, controller);
            }
            controller.adapter = adapter;
            controller.checkedItem = p.checkedItem;
            // A plain click listener takes precedence; the multi-choice listener is wired only
            // when no onClickListener was set.
            if (p.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(p, controller));
            } else if (p.onMultiChoiceClickListener != null) {
                listView.setOnItemClickListener(new ItemClickWithViewListener(p, listView, controller));
            }
            if (p.onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(p.onItemSelectedListener);
            }
            // 1 and 2 are ListView's single and multiple choice modes, matching the flags set by
            // the choice setters.
            if (p.isSingleChoice) {
                listView.setChoiceMode(1);
            } else if (p.isMultiChoice) {
                listView.setChoiceMode(2);
            }
            controller.listView = listView;
        }
        dialog.setCancelable(params.cancelable);
        // A cancelable dialog is also dismissed by a touch outside it; a non-cancelable one keeps
        // the platform default.
        if (params.cancelable) {
        	dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(params.onCancelListener);
        return dialog;
    }

    public final CustomAlertDialog show() {
        CustomAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
