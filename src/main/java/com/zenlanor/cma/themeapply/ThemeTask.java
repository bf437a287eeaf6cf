package com.zenlanor.cma.themeapply;

import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.IconCache;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.ThemeIconManager;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;

/**
 * Applies a theme in the background, then hands it to the views, whose work on views it runs on the
 * main thread through its progress updates.
 */
public abstract class ThemeTask extends AsyncTask<Object, Runnable, Object> implements ThemeResultHandler {

    protected final LauncherApplication application;

    /** Every cached icon is dropped rather than marked old, so all are built again. */
    protected final boolean clear;

    protected ThemeTask(LauncherApplication application, boolean clear) {
        this.application = application;
        this.clear = clear;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Each param must be a ThemeRequest or null; anything else throws ClassCastException here.
        ThemeRequest[] requests = new ThemeRequest[params.length];
        for (int i = 0; i < params.length; i++) {
            requests[i] = (ThemeRequest) params[i];
        }
        return load(requests);
    }

    /**
     * Applies the requests in order and stops at the first that fails; then builds the icons again
     * and hands the result to onRequestReady, on this thread.
     */
    protected ApplyStatus load(ThemeRequest... requests) {
        ApplyStatus status = new ApplyStatus();
        status.success = true;
        DatabaseManager.init(application);
        // This marks the start before any request is applied.
        DatabaseManager.getInstance().beginApply();
        ThemeRequest applied = null;
        for (ThemeRequest request : requests) {
            // Null requests are skipped and are not recorded as applied.
            if (request == null) {
                continue;
            }
            // applied ends as the last request tried, which is the failing one on failure. It
            // stays null when every request is null, and IconRequest reads that as a reload.
            applied = request;
            String reason = request.apply(application);
            if (reason != null) {
                status.success = false;
                status.reason = reason;
                break;
            }
        }
        IconCache iconCache = application.iconCache;
        // On failure the icons are neither rebuilt nor invalidated. The views still get the
        // request, carrying the failed status.
        if (status.success) {
            // The template is reloaded first, so icons built after the cache is cleared or marked
            // take the new template.
            ThemeIconManager.getInstance(application).reload();
            if (clear) {
                iconCache.clearCache();
            } else {
                iconCache.markAllStale();
            }
        }
        IconRequest request = new IconRequest();
        request.iconCache = iconCache;
        request.database = DatabaseManager.getInstance();
        request.request = applied;
        request.status = status;
        onRequestReady(request);
        return status;
    }

    /**
     * Hands the applied theme to the launcher; runs on the task's thread.
     */
    protected abstract void onRequestReady(IconRequest request);

    @Override
    public final void post(Runnable runnable) {
        // Work goes through the task's progress updates, so it runs on the main thread in the
        // order it was posted.
        publishProgress(runnable);
    }

    @Override
    public final void setOnCompleteListener(Runnable listener) {
        // This is queued behind the work posted before it, so it runs only after that work.
        publishProgress(listener);
    }

    @Override
    protected final void onProgressUpdate(Runnable... work) {
        for (Runnable runnable : work) {
            // Null work is skipped.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
