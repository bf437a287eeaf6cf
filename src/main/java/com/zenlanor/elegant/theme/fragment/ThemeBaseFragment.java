/*
 * Provides an abstract, paged JSON list screen that shows a loading layout, a content list and an
 * empty layout with a retry button. The subclass supplies the URL, the adapter and how content or
 * the empty state is shown. onCreateView wires the views, loadData sends a request with this
 * fragment as both listener and error listener, and the response handlers hide the loading layout
 * and toggle the content. Scrolling to the end of the list while it is idle loads another page. A
 * country change seen in onResume sets needRefresh, which forces a reload and a zero page offset
 * until a subclass clears it.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.ListBaseAdapter;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class ThemeBaseFragment<T> extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, Response.ErrorListener, Response.Listener<JSONObject> {
    protected RelativeLayout contentLayout;

    protected LinearLayout loadingLayout;

    protected RelativeLayout emptyLayout;

    protected int pageIndex = 0;

    protected com.android.volley.toolbox.JsonObjectRequest request;

    /**
     * Cached from onScroll, together with the next two fields, so that onScrollStateChanged can
     * tell whether the last row is visible.
     */
    protected int firstVisibleItem;

    protected int visibleItemCount;

    protected int totalItemCount;

    protected ListView listView;

    protected ListBaseAdapter<T> adapter;

    protected String lastUrl = null;

    /**
     * Set by subclasses when a response brings nothing new; it blocks scroll paging until refresh
     * clears it.
     */
    protected boolean noMoreData = false;

    /**
     * Divisor that turns the current item count into the page offset in loadData.
     */
    protected int pageSize = 30;

    /**
     * Stays true until a subclass resets it; while set, loadData uses offset 0 and subclasses
     * replace items instead of appending them.
     */
    protected final AtomicBoolean needRefresh = new AtomicBoolean();

    /**
     * Set when a page is requested by scrolling, so subclasses can tell an appended page from a
     * first load.
     */
    protected boolean loadingMore = false;

    protected CountryModel country;

    protected abstract String buildUrl();

    protected abstract void setContentVisible(boolean visibility);

    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Does nothing before a subclass has created the adapter.
     */
    public final void updateList(ArrayList<T> list) {
        if (adapter != null) {
            adapter.onItemsSet(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperManager2.getInstance();
        // Kept so that onResume can detect a country change by equality.
        country = WallpaperManager2.getCountry(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = LayoutRes.fragmentThemeList;
        View view = inflater.inflate(layoutId, null);
        int listId = IdRes.list;
        listView = (ListView) view.findViewById(listId);
        listView.setOnScrollListener(this);
        contentLayout = (RelativeLayout) view.findViewById(IdRes.contentLayout);
        loadingLayout = (LinearLayout) view.findViewById(IdRes.loadingLayout);
        emptyLayout = (RelativeLayout) view.findViewById(IdRes.emptyLayout);
        // The retry button routes through onClick to refresh.
        view.findViewById(IdRes.retryButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        WallpaperManager2.getInstance();
        CountryModel newCountry = WallpaperManager2.getCountry(getActivity());
        // A null country from the manager keeps the old one and does not trigger a reload.
        if (newCountry != null && !newCountry.equals(country)) {
            country = newCountry;
            needRefresh.set(true);
        }
        // The flag is not cleared here, so every resume reloads until a subclass's response
        // handling resets it.
        if (needRefresh.get()) {
            loadData();
        }
    }

    public final void scrollToTop() {
        if (isAdded() && listView != null) {
            listView.setSelection(0);
        }
    }

    public void loadData() {
        setLoadingVisibility(View.VISIBLE);
        String url = buildUrl();
        final Context context = getActivity();
        // This only warns; the request is still built and queued below.
        if (!ThemeUtils.isNetworkAvailable(context)) {
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.networkUnavailable);
        }
        // method 1 is POST
        request = new com.android.volley.toolbox.JsonObjectRequest(1, url, this, this);
        int offset = 0;
        // Caching is requested exactly when there is no network.
        boolean shouldCache = ThemeUtils.isNetworkAvailable(context) ? false : true;
        // Example: with 45 items and no refresh pending, offset is 45 / 30 = 1; with needRefresh
        // set it stays 0.
        if (adapter != null && !needRefresh.get()) {
            int items = adapter.getItems().size();
            offset = items / pageSize;
        }
        WallpaperManager2.getInstance().addRequest(context, request, offset, shouldCache);
    }

    /**
     * Clears the end-of-data block and reloads only when an adapter exists and holds no items;
     * otherwise it just hides the loading layout.
     */
    public void refresh() {
        noMoreData = false;
        setContentVisible(true);
        if (adapter != null && adapter.isEmpty()) {
            loadData();
        } else {
            setLoadingVisibility(View.GONE);
        }
    }

    /**
     * loadingLayout is assigned in onCreateView, so this must not be called before the view
     * exists.
     */
    public final void setLoadingVisibility(int visibility) {
        loadingLayout.setVisibility(visibility);
    }

    @SuppressWarnings("unchecked")
    protected final T getLastItem() {
        List<?> dataList = adapter.getItems();
        return dataList == null || dataList.size() <= 0 ? null : (T) dataList.get(dataList.size() - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // pause image loading while the list is flinging
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                WallpaperManager2.getInstance().setPaused(true);
                break;
            default:
                WallpaperManager2.getInstance().setPaused(false);
                break;
        }
        // Example: first 20 + visible 10 >= total 30 while idle counts as reaching the end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // A visible loading layout means a request is already in flight, which keeps duplicate
            // page loads from starting.
            if (!noMoreData && loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                loadingMore = true;
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after detaching are ignored.
        FragmentActivity c = getActivity();
        if (c == null) {
            return;
        }
        if (v.getId() == IdRes.retryButton) {
            refresh();
        } else if (v.getId() == IdRes.wallpaperEntry) {
            Intent intent = new Intent();
            intent.setClass(c, WallPaperMainActivity.class);
            startActivity(intent);
        } else if (v.getId() == IdRes.moreSubjectsButton) {
            // The subject-list call is made only when the host is that detail activity.
            if (c instanceof ThemeSubjectDtailActivity) {
                ((ThemeSubjectDtailActivity) c).openSubjectList();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        setLoadingVisibility(View.GONE);
        // Subclasses respond to false by showing their empty layout.
        setContentVisible(false);
    }

    @Override
    public void onResponse(JSONObject response) {
        setLoadingVisibility(View.GONE);
        setContentVisible(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the most recently created request is tracked, so only that one is cancelled.
        if (request != null) {
            request.cancel();
        }
    }
}
