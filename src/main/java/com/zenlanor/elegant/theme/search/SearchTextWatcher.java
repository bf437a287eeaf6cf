/*
 * After each edit, shows the suggestion area and hides the fragment container, then picks a layout
 * by whether the input is empty.
 */
package com.zenlanor.elegant.theme.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final ThemeSearchActivity activity;

    SearchTextWatcher(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        activity.suggestContainer.setVisibility(View.VISIBLE);
        activity.fragmentContainer.setVisibility(View.GONE);
        // Empty text brings back the result container instead of filtering, so no filter runs on
        // an empty query.
        if (TextUtils.isEmpty(s)) {
            activity.resultContainer.setVisibility(View.VISIBLE);
            activity.clearHistoryContainer.setVisibility(View.GONE);
            activity.promptContainer.setVisibility(View.GONE);
            activity.searchInput.requestFocus();
        } else {
            activity.resultContainer.setVisibility(View.GONE);
            activity.clearHistoryContainer.setVisibility(View.VISIBLE);
            activity.promptContainer.setVisibility(View.VISIBLE);
            // The filter runs asynchronously on the new text and narrows the list that
            // SearchResultClickListener later reads by position.
            activity.suggestionAdapter.getFilter().filter(s);
        }
    }
}
