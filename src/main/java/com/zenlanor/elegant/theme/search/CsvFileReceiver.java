/*
 * Receives the broadcast carrying a newly stored CSV path, parses that file through the activity
 * and replaces the suggestion adapter's items with the result.
 */
package com.zenlanor.elegant.theme.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class CsvFileReceiver extends BroadcastReceiver {
    final ThemeSearchActivity activity;

    private CsvFileReceiver(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    CsvFileReceiver(ThemeSearchActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This extra key is the one DownloadTask puts on its callback intent.
        String filePath = intent.getStringExtra("csv_file_path");
        List<SearchEntry> dataSet = activity.parseCsv(filePath);
        activity.suggestionAdapter.setItems(dataSet);
    }
}
