package com.zenlanor.cma.clauncher;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the launcher's process in the foreground on Android releases before 4.3, where a foreground
 * service with an empty notification shows nothing in the status bar; the launcher starts it there
 * only.
 */
public final class AppService extends Service {

    /**
     * startForeground accepts any id except 0.
     */
    private static final int NOTIFICATION_ID = 19881216;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, new Notification());
        // START_STICKY asks the system to start the service again after it kills the process.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
