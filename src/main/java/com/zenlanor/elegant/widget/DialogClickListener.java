/*
 * Opens a new ListDialog on each tap, built from the activity's primary and secondary action
 * flags. The dialog is stored in the activity's progressDialog field, replacing any earlier
 * reference.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

import com.zenlanor.elegant.StringIds;

final class DialogClickListener implements View.OnClickListener {
    final BaseDetailsActivity activity;

    DialogClickListener(BaseDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.progressDialog = new ListDialog(this.activity, this.activity.showPrimaryAction, this.activity.showSecondaryAction);
        this.activity.progressDialog.setTitle(StringIds.list_dialog_title);
        this.activity.progressDialog.show();

    }
}
