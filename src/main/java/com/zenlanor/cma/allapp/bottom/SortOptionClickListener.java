/*
 * Applies a row picked in the sort dialog: the row index selects a mode from
 * AppSortHelper.SORT_MODES, which is saved as the preference and applied to the drawer at once.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.DialogInterface;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.AppSortHelper;

final class SortOptionClickListener implements DialogInterface.OnClickListener {
    final AllAppBottomMenu menu;
    final AppPreferences   settings;

    SortOptionClickListener(AllAppBottomMenu m, AppPreferences s) {
        menu = m;
        settings = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dismiss listener nulls menu.sortDialog before the sort runs.
        dialog.dismiss();
        String sort = AppSortHelper.SORT_MODES[which];
        settings.setAllAppSort(sort);
        menu.launcher.mAppsCustomizeContent.sortAppsByQuery(sort);
    }
}
