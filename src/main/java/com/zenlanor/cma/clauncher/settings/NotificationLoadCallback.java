package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.FolderContentListener;

import java.util.ArrayList;

/**
 * Shows load progress in the activity's loading dialog and dismisses the dialog when loading stops
 * or finishes.
 */
final class NotificationLoadCallback implements FolderContentListener {

    final String format;
    final NotificationActivity activity;

    NotificationLoadCallback(NotificationActivity activity, String format) {
        this.activity = activity;
        this.format = format;

    }

    @Override
    public final void onProgress(final int activityIndex, final int totalActivity) {
        // format must take two integer arguments, the current index and the total.
        final String name = String.format(format, activityIndex,
                totalActivity);
        activity.loadingDialog.setMessage(name);
    }

    @Override
    public final void onStopped() {
        activity.dismissLoading();
    }

    @Override
    public final void onLoaded(final ArrayList<AppInfo> resolveInfos) {
        // The results are handed to the activity before the dialog is dismissed.
        activity.onLoadComplete(resolveInfos);
        activity.dismissLoading();
    }
}
