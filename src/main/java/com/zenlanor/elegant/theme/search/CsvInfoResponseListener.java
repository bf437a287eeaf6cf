/*
 * Handles the CSV info response and starts DownloadService only when the server reports code 100
 * and offers a file newer than the one recorded in the "csv_record" preferences.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

final class CsvInfoResponseListener implements Response.Listener {
    final ThemeSearchActivity activity;

    CsvInfoResponseListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject data = ((JSONObject) response).optJSONObject("data");
        int code = data.optInt("code");
        if (code == 100) {
            SharedPreferences appConfig = activity.getSharedPreferences("csv_record",
                    Context.MODE_PRIVATE);
            // With no record the default 0 makes any positive createTime newer, e.g. 0 < 1500
            // starts a download, while an equal time skips it.
            long oldCreateTime = appConfig.getLong("csv_file_time", 0);
            long createTime = data.optLong("createTime");
            if (createTime > oldCreateTime) {
                Intent service = new Intent(activity, DownloadService.class);
                // The URL, checksum and time passed here match the values DownloadTask's
                // constructor takes.
                service.putExtra("action", 1);
                service.putExtra("csv_url", data.optString("csvUrl"));
                service.putExtra("csv_md5", data.optString("md5"));
                service.putExtra("create_time", createTime);
                activity.startService(service);
            }
        }
    }
}
