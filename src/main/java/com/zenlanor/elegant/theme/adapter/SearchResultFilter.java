/*
 * Matches search entries by title for SearchResultAdapter. Under the Android Filter contract,
 * performFiltering builds the result list on a worker thread. publishResults then runs on the UI
 * thread, swaps that list into the owner and refreshes it.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.Filter;

import com.zenlanor.elegant.theme.search.SearchEntry;
import com.zenlanor.elegant.theme.search.util.ResultCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * search主题搜索过滤内部类
 */
final class SearchResultFilter extends Filter {

	final SearchResultAdapter owner;

	SearchResultFilter(SearchResultAdapter owner) {

		this.owner = owner;
	}

	@Override
	protected final void publishResults(
			CharSequence paramCharSequence,
			Filter.FilterResults paramFilterResults) {

		this.owner.filteredItems = (List<SearchEntry>) paramFilterResults.values;

		// 有过滤后的新数据源
		if (paramFilterResults.count > 0) {
			this.owner.notifyDataSetChanged();
		} else {
			// When there are no matches, the list is invalidated rather than merely marked
			// changed.
			this.owner.notifyDataSetInvalidated();
		}

	}

	@Override
	protected final FilterResults performFiltering(CharSequence paramCharSequence) {

		FilterResults filterResults = new FilterResults();

		ArrayList<SearchEntry> resultList = new ArrayList<SearchEntry>();

		// An entry matches if its title contains the query as typed, or else if it does when case
		// is ignored. For example, the query "sea" matches the title "Blue Sea" only through the
		// lowercase check. Each match goes to ResultCollector.collect together with the result
		// list.
		for (SearchEntry entry : this.owner.items) {
			
			String title = entry.title;
			String str = paramCharSequence.toString();
			
			if ((entry.title.contains(paramCharSequence))
			|| (title.toLowerCase().contains(str.toLowerCase()))) {
			      ResultCollector.collect(resultList, entry);
			}
		}

		filterResults.values = resultList;
		filterResults.count = resultList.size();

		return filterResults;
	}

}
