/*
 * Suggestion record ordered by its numeric order string, e.g. "3" sorts before "5" because 3 - 5 =
 * -2.
 */
package com.zenlanor.elegant.theme.search;

public final class SearchEntry implements Comparable {
    final ThemeSearchActivity activity;
    public String value;
    public String title;
    public String order;

    public SearchEntry(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compareTo(Object o) {
        SearchEntry entry = (SearchEntry) o;
        return compareByOrder(entry);
    }

    private int getOrder() {
        // A null or non-numeric order makes Integer.valueOf throw during comparison.
        return Integer.valueOf(order);
    }

    public final int compareByOrder(SearchEntry entry) {
        return this.getOrder() - entry.getOrder();
    }
}
