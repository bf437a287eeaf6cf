/*
 * Downloads a CSV file over HTTP into a local file and checks it against the expected MD5. On a
 * match it records the file's path and timestamp in the "csv_record" preferences, broadcasts the
 * path locally and deletes the previously recorded file. A file that fails the check is deleted
 * and nothing is recorded. An IOException is only printed, and the finally block releases the
 * connection and both streams on every path.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenlanor.elegant.theme.search.util.ConnectionUtil;
import com.zenlanor.elegant.theme.search.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask implements Runnable {
    final DownloadService service;
    private Context context;
    private String url;
    private String md5;
    private long createTime;

    public DownloadTask(DownloadService service, Context context, String url, String md5, long createTime) {
        this.service = service;
        this.context = context;
        this.url = url;
        this.md5 = md5;
        this.createTime = createTime;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(1000 * 60);
            connection.setReadTimeout(1000 * 30);
            connection.setRequestMethod("GET");
            inputStream = connection.getInputStream();
            // The local file name is computed from the URL, and IoUtil decides where the file
            // lives.
            File file = IoUtil.getFile(context, IoUtil.getFileName(url));
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int readLength;
            // read returns -1 at end of stream; only readLength bytes of each 8192-byte chunk are
            // written, so a short final read adds no stale bytes.
            while ((readLength = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, readLength);
            }
            // Keep the downloaded file only if its checksum matches; the previous file is removed afterwards.
            if (IoUtil.checkMd5(file, md5)) {
                SharedPreferences sp = context.getSharedPreferences("csv_record", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The old path is read before the edit so that file can be deleted once the new
                // one is saved.
                String filePath = sp.getString("csv_file_path", "");
                editor.putString("csv_file_path", file.getPath());
                editor.putLong("csv_file_time", createTime);
                // commit writes synchronously, so the new path and time are stored before the
                // broadcast tells listeners to load the file.
                editor.commit();
                Intent intent = new Intent();
                intent.setAction("cyou.elegant.search.download.callback");
                intent.putExtra("csv_file_path", file.getPath());
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                // When the old path equals the new one, deleting it would remove the file just
                // saved, so it is kept.
                if (!TextUtils.isEmpty(filePath) && !filePath.equals(file.getPath())) {
                    File local = new File(filePath);
                    if (local.exists()) {
                        local.delete();
                    }
                }
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            ConnectionUtil.disconnect(connection);
            IoUtil.closeQuietly(inputStream);
            IoUtil.closeQuietly(fileOutputStream);
        }
    }
}
