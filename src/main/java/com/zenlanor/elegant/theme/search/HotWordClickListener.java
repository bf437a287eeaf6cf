/*
 * Click handler bound to one hot word; a click runs the activity's search with the word captured
 * at construction.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

final class HotWordClickListener implements View.OnClickListener {
    final ThemeSearchActivity activity;
    final String keyword;

    HotWordClickListener(ThemeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View v) {
        activity.performSearch(keyword);
    }
}
