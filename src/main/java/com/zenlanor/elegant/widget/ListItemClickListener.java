/*
 * Closes the owning ListDialog when a tapped row has no tag, or when its Integer tag matches
 * StringIds.dismissOption. Rows with any other tag leave the dialog open.
 */
package com.zenlanor.elegant.widget;

import android.view.View;
import android.widget.AdapterView;
import com.zenlanor.elegant.StringIds;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    ListItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer tag = (Integer) view.getTag();
        if (tag == null) {
            dialog.dismiss();
            return;
        }
        if (StringIds.dismissOption == tag) {
            dialog.dismiss();
        }
    }
}
