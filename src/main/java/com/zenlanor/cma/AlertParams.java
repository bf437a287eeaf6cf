package com.zenlanor.cma;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder has been told so far; create() hands it to a new dialog's
 * AlertController.
 */
final class AlertParams {
    final Context context;
    final LayoutInflater inflater;

    CharSequence title;
    CharSequence message;
    Drawable icon;
    /** A resource id of 0 or more is applied; negative means no icon id was given. */
    int iconId = -1;

    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveButtonListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeButtonListener;
    CharSequence neutralButtonText;
    DialogInterface.OnClickListener neutralButtonListener;

    /**
     * A new builder's dialog is cancelable until told otherwise.
     */
    boolean cancelable = true;
    DialogInterface.OnCancelListener onCancelListener;

    /** Plain rows of a list. */
    CharSequence[] items;
    /** Rows of a list with an icon per row (customItems) and a second line (customLabels). */
    CharSequence[] listItems;
    int[] customItems;
    CharSequence[] customLabels;
    ListAdapter adapter;

    DialogInterface.OnClickListener onClickListener;
    DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * -1 means no row starts checked.
     */
    int checkedItem = -1;
    /**
     * One flag per row; the adapters and listeners read or write only indexes inside its length.
     */
    boolean[] checkedItems;
    /**
     * A single-choice list stays open after a row click; other lists close.
     */
    boolean isSingleChoice;
    boolean isMultiChoice;

    View view;
    /**
     * Padding around a custom view in the dialog's content frame.
     */
    int viewSpacingLeft;
    int viewSpacingTop;
    int viewSpacingRight;
    int viewSpacingBottom;

    AlertParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
