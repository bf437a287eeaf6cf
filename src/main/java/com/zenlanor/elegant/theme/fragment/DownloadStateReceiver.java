/*
 * Listens for download, running and delete broadcasts and applies them to the matching theme in a
 * top-tab fragment's adapter. onReceive turns each broadcast into a state code, dispatchAction
 * maps that code to a new item status and message, and updateItemState finds the item whose
 * download URL hashes to the broadcast key, updates it through WallpaperManager2 and refreshes the
 * list.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.List;

final class DownloadStateReceiver extends BroadcastReceiver {
    final ThemeTopTabFragment fragment;

    private DownloadStateReceiver(ThemeTopTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DownloadStateReceiver(ThemeTopTabFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing "state" extra reads as -1, which dispatchAction drops; delete broadcasts do
        // not read the extra and always use code 600.
        String key = intent.getStringExtra("key");
        if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.download")) {
            dispatchAction(intent.getIntExtra("state", -1), key);
        } else if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.running")) {
            dispatchAction(intent.getIntExtra("state", -1), key);
        } else if (TextUtils.equals(intent.getAction(), "com.zenlanor.elegant.delete")) {
            dispatchAction(600, key);
        }
    }

    /**
     * Only the first matching item is changed. When the list has items but none matches the key,
     * the theme is removed from WallpaperManager2 instead; a null adapter, null list or empty list
     * changes nothing.
     */
    private void updateItemState(String key, int action, int message) {
        if (fragment.adapter != null) {
            List<ThemeInfoModel> list = fragment.adapter.getItems();
            if (list != null) {
                boolean found = false;
                for (ThemeInfoModel item : list) {
                    if (!TextUtils.equals(FileNameGenerator.generate(item.downloadUrl), key)) {
                        continue;
                    }
                    item.status = action;
                    WallpaperManager2.getInstance().updateTheme(action, message, item);
                    fragment.adapter.notifyDataSetChanged();
                    found = true;
                    break;
                }
                if (list != null && !list.isEmpty() && !found) {
                    WallpaperManager2.getInstance().removeTheme(key);
                }
            }
        }
    }

    /**
     * Code 2 gives status 3 with message 5, code 4 gives status 2 with message 6, and code 600
     * gives status 0 with message 7; any other code is ignored.
     */
    private void dispatchAction(int action, String key) {
        switch (action) {
            case 2:
                updateItemState(key, 3, 5);
                break;
            case 4:
                updateItemState(key, 2, 6);
                break;
            case 600:
                updateItemState(key, 0, 7);
                break;
            default:
                break;
        }
    }
}
