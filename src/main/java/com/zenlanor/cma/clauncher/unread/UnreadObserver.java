package com.zenlanor.cma.clauncher.unread;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.zenlanor.cma.clauncher.LauncherModel;

/**
 * Watches the unread text and multimedia messages and the missed calls that were not looked at
 * yet, and tells the listener their counts on the main thread whenever they change. Counting runs
 * on the model's worker thread; a count that can't be read (no permission) is 0.
 */
public final class UnreadObserver {

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    private static final Uri MMS_URI = Uri.parse("content://mms");
    private static final Uri MMS_INBOX_URI = Uri.parse("content://mms/inbox");

    private final Context context;
    private final UnreadCountListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ContentObserver messageObserver;
    private final ContentObserver callObserver;
    private boolean started;
    private int mmsCount = -1;
    private int dialCount = -1;

    public UnreadObserver(Context context, UnreadCountListener listener) {
        this.context = context;
        this.listener = listener;
        messageObserver = new CountObserver(this, mainHandler, true);
        callObserver = new CountObserver(this, mainHandler, false);
    }

    /** Starts watching and reports the current counts. */
    public final synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.registerContentObserver(SMS_URI, true, messageObserver);
            resolver.registerContentObserver(MMS_URI, true, messageObserver);
            resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callObserver);
        } catch (SecurityException e) {
            // Without the providers there is nothing to watch; the counts stay 0.
        }
        refresh(true);
        refresh(false);
    }

    public final synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(messageObserver);
        resolver.unregisterContentObserver(callObserver);
    }

    /** Counts again on the worker thread: the messages, or the calls. */
    final void refresh(boolean messages) {
        LauncherModel.getWorkerHandler().post(new CountRunnable(this, messages));
    }

    /** Runs on the worker thread. */
    final void count(boolean messages) {
        if (messages) {
            int count = countRows(SMS_INBOX_URI, "read=0") + countRows(MMS_INBOX_URI, "read=0");
            mainHandler.post(new ReportRunnable(this, true, count));
        } else {
            int count = countRows(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " and " + CallLog.Calls.NEW + "=1");
            mainHandler.post(new ReportRunnable(this, false, count));
        }
    }

    /** Runs on the main thread; only a changed count reaches the listener. */
    final void report(boolean messages, int count) {
        if (!started) {
            return;
        }
        if (messages) {
            if (count != mmsCount) {
                mmsCount = count;
                listener.onMmsCountChanged(count);
            }
        } else if (count != dialCount) {
            dialCount = count;
            listener.onDialCountChanged(count);
        }
    }

    private int countRows(Uri uri, String selection) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[] { "_id" }, selection, null, null);
            return c != null ? c.getCount() : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
