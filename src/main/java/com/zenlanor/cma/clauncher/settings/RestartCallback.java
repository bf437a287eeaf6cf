/*
 * On confirmation, asks LauncherApplication to finish all its activities and then passes the id
 * from Process.myTid() to Process.killProcess. The call order finishes the activities before the
 * kill.
 */
package com.zenlanor.cma.clauncher.settings;

import android.os.Process;

import com.zenlanor.cma.ConfirmListener;
import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * Confirmation callback that notifies the application and then kills the process.
 */
final class RestartCallback implements ConfirmListener {
    final AdvancedActivity activity;

    RestartCallback(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        LauncherApplication app = (LauncherApplication) activity.getApplication();
        app.finishAllActivities();
        
        Process.killProcess(Process.myTid());
    }
}
