package com.zenlanor.elegant.theme.search.util;

import com.zenlanor.elegant.theme.search.SearchEntry;

import java.util.List;

/**
 * Gathers search suggestions in their order.
 */
public final class ResultCollector {

	private ResultCollector() {
	}

	/** Adds the entry after every entry whose order is not greater, keeping the list sorted. */
	public static void collect(List<SearchEntry> results, SearchEntry entry) {
		int index = results.size();
		// Steps back only past greater entries, so equal entries keep the order they were added
		// in.
		while (index > 0 && results.get(index - 1).compareTo(entry) > 0) {
			index--;
		}
		results.add(index, entry);
	}
}
