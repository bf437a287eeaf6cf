/*
 * Handles taps on a suggestion row by putting the entry's title into the input and searching for
 * it.
 */
package com.zenlanor.elegant.theme.search;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final ThemeSearchActivity activity;

    SearchResultClickListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's filtered list, not the full data set, so the entry is
        // looked up there; a null or empty list makes the tap do nothing.
        List<SearchEntry> resultList = activity.suggestionAdapter.getFilteredItems();
        if (resultList != null && !resultList.isEmpty()) {
            SearchEntry entry = resultList.get(position);
            activity.searchInput.setText(entry.title);
            activity.performSearch(entry.title);
        }

    }
}
