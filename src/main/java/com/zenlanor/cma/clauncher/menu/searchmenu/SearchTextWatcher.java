/*
 * Handles each edit of the search box. It resets the state to STATE_OFF, empties and redraws the
 * results, and shows the clear button only when there is text. Non-empty text is then searched
 * through updateResults, so empty text leaves an empty list.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	 SearchTextWatcher(SearchMenu menu) {
		this.menu = menu;
	}

	final SearchMenu menu;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String query = s.toString();
		this.menu.state = SearchState.STATE_OFF;
		this.menu.results.clear();
		this.menu.adapter.notifyDataSetChanged();
		// A lone space is erased; that setText fires this watcher again with empty text.
		if (" ".equals(query)) {
			this.menu.searchBox.setText("");
		} else {
			if (TextUtils.isEmpty(query)) {
				menu.clearButton.setVisibility(View.GONE);
			} else {
				menu.clearButton.setVisibility(View.VISIBLE);
			}
			this.menu.adapter.query = query;
			if (!TextUtils.isEmpty(query)) {
				this.menu.updateResults(query);
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
