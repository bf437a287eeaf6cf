/*
 * On success code 100, splits the "hotWords" string into words, saves them, replaces the
 * activity's hot-word list and redraws it.
 */
package com.zenlanor.elegant.theme.search;

import com.android.volley.Response;
import com.zenlanor.elegant.theme.search.util.IoUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

final class HotWordsResponseListener implements Response.Listener {
    final ThemeSearchActivity activity;

    HotWordsResponseListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject data = ((JSONObject) response).optJSONObject("data");
        int code = data.optInt("code");
        if (code == 100) {
            String[] words = IoUtil.splitWords(data.optString("hotWords"));
            IoUtil.saveHotWords(activity, words);
            // Arrays.asList is fixed-size and backed by the array, so the words are copied into a
            // growable ArrayList.
            activity.hotWords = new ArrayList<String>(Arrays.asList(words));
            activity.showHotWords();
        }
    }
}
