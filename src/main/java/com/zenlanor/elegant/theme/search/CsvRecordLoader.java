/*
 * Reloads the last recorded CSV file from the path saved in the "csv_record" preferences and
 * passes its parsed entries to the suggestion adapter.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

final class CsvRecordLoader implements Runnable {
    final ThemeSearchActivity activity;

    private CsvRecordLoader(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    CsvRecordLoader(ThemeSearchActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        SharedPreferences sp = activity.getSharedPreferences("csv_record", Context.MODE_PRIVATE);
        String filePath = sp.getString("csv_file_path", "");
        // An empty path, the default until DownloadTask commits one, leaves the adapter unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            List<SearchEntry> csvRecord = activity.parseCsv(filePath);
            activity.suggestionAdapter.setItems(csvRecord);
        }
    }
}
