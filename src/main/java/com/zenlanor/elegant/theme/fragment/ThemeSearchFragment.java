/*
 * Runs keyword searches and shows the results in a second list view, added into contentLayout,
 * that shares the inherited adapter. search() hides the current layouts, rejects new searches
 * while one is in flight, clears the items and loads the first page. buildUrl derives the page
 * index from firstPageRequested or the item count, and scrolling clears that flag so later pages
 * are indexed by size. Both response handlers reset the in-flight flag, so the next search is
 * allowed.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.util.UrlUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ThemeSearchFragment extends ThemeTopTabFragment {

    private ListView searchListView;

    private String searchQuery;

    /**
     * Minimum gap in milliseconds between two "search in progress" toasts.
     */
    private final long debounceMillis = 1000;

    /**
     * True from search() until a response or an error arrives.
     */
    private final AtomicBoolean searching = new AtomicBoolean();

    /**
     * Forces page index 1 for a fresh search until the user scrolls.
     */
    private final AtomicBoolean firstPageRequested = new AtomicBoolean();

    private long lastToastTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        searchListView = (ListView) inflater.inflate(LayoutRes.searchListView, null);
        // This list also pages through the base scroll handling, which reads the positions of
        // whichever list scrolled last.
        searchListView.setOnScrollListener(this);
        View headerView = View.inflate(getActivity(), LayoutRes.searchHeader, null);
        searchListView.addHeaderView(headerView);
        searchListView.setAdapter(adapter);
        contentLayout.addView(searchListView);
        return v;
    }

    public final void search(String keywords) {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // While a search runs, the new keywords are dropped and at most one toast per second is
        // shown.
        if (searching.get()) {
            long t = System.currentTimeMillis();
            if (t - lastToastTime > debounceMillis) {
                WallpaperManager2.getInstance().showToast(getActivity(), StringIds.searchInProgress);
                lastToastTime = t;
            }
            return;
        }
        searching.set(true);
        firstPageRequested.set(true);
        searchQuery = keywords;
        if (!adapter.isEmpty()) {
            adapter.getItems().clear();
        }
        // Reset so that the first-page response may show contentLayout in onResponse.
        loadingMore = false;
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        firstPageRequested.set(false);
        super.onScrollStateChanged(view, scrollState);
    }

    /**
     * Example: 0 items gives index 1, 45 items gives 2 + 1 = 3 (remainder 15), and 60 items gives
     * 1 + 2 = 3.
     */
    @Override
    protected final String buildUrl() {
        int index = 0;
        if (firstPageRequested.get()) {
            index = 1;
        } else if (adapter != null) {
            int size = adapter.getItems().size();
            int remainder = size % 30;
            if (remainder > 0) {
                index = 2 + size / 30;
            } else {
                index = 1 + size / 30;
            }
        }
        String lang = country.languageCode;
        String cy = country.countryCode;
        String query = searchQuery;
        // A null URL is returned when no search has been made yet.
        if (query == null) {
            return null;
        }
        return UrlUtils.getSearchUrl(getActivity(), lang, cy, query, index);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        searching.set(false);
    }

    @Override
    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        searching.set(false);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            String code = data.optString("code");
            // Code 100 hides the results, and code 200 shows them only for a non-paging load.
            if ("100".equalsIgnoreCase(code)) {
                contentLayout.setVisibility(View.GONE);
            } else if (!loadingMore && "200".equalsIgnoreCase(code)) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            super.onResponse(response);
        } else {
            // A response without data ends paging and tells the user there is no data.
            noMoreData = true;
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
        }
    }
}
