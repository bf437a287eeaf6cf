/*
 * Cancel-button handler that closes the dialog it belongs to, which in turn fires that dialog's
 * dismiss listener.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final AllAppBottomMenu menu;

    DismissClickListener(AllAppBottomMenu m) {
        menu = m;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
