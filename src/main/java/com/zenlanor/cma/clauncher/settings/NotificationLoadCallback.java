package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.FolderContentListener;

import java.util.ArrayList;

/**
 * Callback of the notification white list's app picker: shows the number of picked apps in the
 * picker's title, closes the picker when it is left, and stores the pick when it is confirmed.
 */
final class NotificationLoadCallback implements FolderContentListener {

    final String format;
    final NotificationActivity activity;

    NotificationLoadCallback(NotificationActivity activity, String format) {
        this.activity = activity;
        this.format = format;

    }

    @Override
    public final void onCountChanged(final int activityIndex, final int totalActivity) {
        // format must take two integer arguments, the current index and the total.
        final String name = String.format(format, activityIndex,
                totalActivity);
        activity.selectAppList.setTitle(name);
    }

    @Override
    public final void onContentChanged() {
        activity.dismissWhiteList();
    }

    @Override
    public final void onItemsChanged(final ArrayList<AppInfo> resolveInfos) {
        // The results are handed to the activity before the dialog is dismissed.
        activity.onLoadComplete(resolveInfos);
        activity.dismissWhiteList();
    }
}
