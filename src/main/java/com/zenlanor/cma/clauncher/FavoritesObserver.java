/*
 * Restarts the model's loader whenever the observed content changes, except while the application
 * has pendingChanges set. The selfChange argument is ignored.
 */
package com.zenlanor.cma.clauncher;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class FavoritesObserver extends ContentObserver {
    private final LauncherApplication application;

    FavoritesObserver(LauncherApplication app, Handler handler) {
        super(handler);
        this.application = app;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (!this.application.pendingChanges) {
            Log.i("app", "mFavoritesObserver onchange");
            this.application.model.startLoader(this.application, false);
        }
    }
}
