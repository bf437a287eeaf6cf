/*
 * Click handler for a suggestion view that holds one keyword; a click passes that fixed keyword to
 * the activity's search.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener {
    final ThemeSearchActivity activity;
    final String keyword;

    SuggestionClickListener(ThemeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View v) {
        activity.performSearch(keyword);
    }
}
