/*
 * Background service that downloads the search CSV file. Each start command with action 1 reads
 * the URL, MD5 and creation time from the intent and queues a DownloadTask on a cached thread
 * pool; other actions are ignored.
 */
package com.zenlanor.elegant.theme.search;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {

    /**
     * Static, so it is replaced on each service onCreate and shut down in onDestroy.
     */
    private static ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any action other than 1 does nothing; a missing create_time reads as 0.
        if (intent != null) {
            int action = intent.getIntExtra("action", 0);
            switch (action) {
                // download the search csv file
                case 1:
                    String url = intent.getStringExtra("csv_url");
                    String md5 = intent.getStringExtra("csv_md5");
                    long time = intent.getLongExtra("create_time", 0);
                    executor.execute(new DownloadTask(this, this, url, md5, time));
                    break;
                default:
                    break;
            }
        }
        // The system does not restart the service after killing it unless new start intents
        // arrive.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // shutdown refuses new tasks but lets queued and running downloads finish.
            executor.shutdown();
        }
        super.onDestroy();
    }
}
