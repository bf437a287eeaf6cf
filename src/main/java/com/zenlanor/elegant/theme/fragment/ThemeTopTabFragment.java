/*
 * Shows a paged list of themes from the theme server, with the kind of request chosen through
 * fragment arguments. buildUrl assembles the query and keeps it in lastUrl, and onResponse parses
 * the reply with a Gson type token, merges in locally stored download state, keeps only ".amr"
 * items and hands them to the adapter. A DownloadStateReceiver, registered in onAttach and
 * unregistered in onDetach, keeps item status in step with download broadcasts. When needRefresh
 * is set, the request starts from the first page, and a non-empty reply clears the old items and
 * scrolls back to the top.
 */
package com.zenlanor.elegant.theme.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.adapter.ThemeGridAdapter;

import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeTopTabFragment extends ThemeBaseFragment<ThemeInfoModel> {
    /**
     * Selects the endpoint in buildUrl: 1 newest, 2 hottest, 4 and 5 newest by type; any other
     * value leaves the URL null.
     */
    protected int requestType = 0;
    /**
     * Sent as the "type" parameter only for request types 4 and 5.
     */
    protected String requestId = null;
    /**
     * When true, onViewCreated starts loading at once.
     */
    protected boolean autoLoad = false;
    protected DownloadStateReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or an empty bundle, the field defaults stay in place.
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            requestType = bundle.getInt("requestType");
            requestId = bundle.getString("id");
            autoLoad = bundle.getBoolean("loading");
        }
    }

    @Override
    protected String buildUrl() {
        final FragmentActivity activity = getActivity();
        ThemeInfoModel last = null;
        // Unless a refresh is pending, the last shown item's orderNum is sent so the server
        // continues after it; on refresh no orderNum is sent and the first page is requested.
        if (!needRefresh.get()) {
            last = getLastItem();
        }
        String pageSize = "30";
        String context = String.valueOf(ThemeUtils.getDensity(activity));
        String language = country.languageCode;
        String country = this.country.countryCode;
        String channelId = ThemeUtils.getChannelId(activity);
        Object[] params = {pageSize, context, language, country, channelId};
        StringBuffer args = new StringBuffer();
        // For example, a density string of 2.0, language "en", country "US" and channel "c1" give
        // "pageSize=30&density=2.0&language=en&country=US&channelId=c1".
        args.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&channelId=%s", params));

        if (last != null) {
            args.append("&orderNum=" + last.orderNum);
        }

        // Adds the lite-launcher flag whenever WallpaperManager2 reports it enabled for this
        // activity.
        boolean enabled = WallpaperManager2.getInstance().isEnabled(activity);
        if (enabled) {
            args.append("&launcherType=lite");
        }

        String url = null;
        switch (requestType) {
            // 最新
            case 1:
                url = "http://api.themes.example/client/theme/newest/lastest.do?";
                url += args.toString();
                break;
            // 最热
            case 2:
                url = "http://api.themes.example/client/theme/newest/hottest.do?";
                url += args.toString();
                break;
            case 4:
                args.append("&type=" + requestId);
                url = "http://api.themes.example/client/theme/newest/lastestByType.do?";
                url += args.toString();
                break;
            case 5:
                args.append("&type=" + requestId);
                url = "http://api.themes.example/client/theme/newest/lastestByType.do?";
                url += args.toString();
                break;
        }
        // Kept so onResponse can pass the same URL to ThemeUtils.getJsonArray.
        lastUrl = url;
        return lastUrl;
    }

    /**
     * Showing always swaps in the list; hiding happens only while the adapter is empty, so a
     * failed later page leaves the loaded items on screen.
     */
    @Override
    protected final void setContentVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (adapter.isEmpty()) {
            new StringBuilder("updateView false:").append(this);

            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a newest-themes tab (request type 1) that does not load on its own; the id is stored
     * but only read by request types 4 and 5.
     */
    public static ThemeTopTabFragment newInstance(String id) {
        ThemeTopTabFragment fragment = new ThemeTopTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", 1);
        bundle.putBoolean("loading", false);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hook for subclasses: returning false makes onCreateView add a blank spacer header.
     */
    protected boolean isHeaderAdded(ListView listView) {
        return false;
    }

    /**
     * Hook that runs after the header step and before the adapter is set; it does nothing here.
     */
    protected void onListReady(View root, ListView listView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = this.listView;
        // The spacer header is listHeaderHeight pixels tall and is added before setAdapter, which
        // older ListView versions require for header views.
        if (!isHeaderAdded(listView)) {
            View view = new View(getActivity());
            int height = getResources().getDimensionPixelSize(DimenIds.listHeaderHeight);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(lp);
            listView.addHeaderView(view);
        }
        onListReady(root, this.listView);
        this.listView.setOnScrollListener(this);
        adapter = new ThemeGridAdapter(getActivity());
        this.listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResponse(JSONObject json) {
        super.onResponse(json);

        StringBuffer error = new StringBuffer();
        JSONArray array = ThemeUtils.getJsonArray(json, lastUrl, "themes", error);

        // Error code "103" only hides the list while nothing is loaded; otherwise a null array
        // marks the end of paging and shows a toast.
        if (TextUtils.equals(error.toString(), "103")) {
            setContentVisible(false);
        } else if (array == null) {
            noMoreData = true;
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noMoreThemes);
        } else {
            try {
                List<ThemeInfoModel> list = (List<ThemeInfoModel>) WallpaperManager2.getInstance().getCallbacks()
                        .fromJson(array.toString(), new ThemeListTypeToken(this).getType());
                if (list != null && !list.isEmpty()) {
                    // On a refresh the old items are dropped and the flag is cleared, so the next
                    // buildUrl pages from the last item again; the scroll to top is posted 100 ms
                    // later.
                    if (needRefresh.get()) {
                        adapter.getItems().clear();
                        needRefresh.set(false);
                        new Handler().postDelayed(new DelayedReload(this), 100);
                    }

                    // Local state is merged before filtering because the merge can replace
                    // downloadUrl, and the filter tests downloadUrl.
                    mergeLocalState(list);

                    Iterator<ThemeInfoModel> itr = list.iterator();
                    while (itr.hasNext()) {
                        ThemeInfoModel info = itr.next();
                        // Removes every item whose downloadUrl is empty or does not end in ".amr"
                        // (case-insensitive); null items stay in the list.
                        if (info != null && (TextUtils.isEmpty(info.downloadUrl) || !info.downloadUrl.toLowerCase().endsWith(".amr"))) {
                            itr.remove();
                        }
                    }

                    // The list passed here can be empty if every item was filtered out.
                    adapter.setItems(list);
                } else {
                    noMoreData = true;
                    WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noMoreThemes);
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; the adapter and the paging flags stay as they
                // were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches each server item against the locally stored themes by equals and copies the local
     * status, download URL and type onto it; for "DIY" themes the stored download URL also becomes
     * localPath. With no local list nothing changes.
     */
    private void mergeLocalState(List<ThemeInfoModel> latest) {
        ArrayList<ThemeInfoModel> local = WallpaperManager2.getInstance().getThemes(getActivity(), false);
        if (local != null) {
            for (ThemeInfoModel model : latest) {
                int index = local.indexOf(model);
                if (index != -1) {
                    ThemeInfoModel existed = local.get(index);
                    model.status = existed.status;
                    model.downloadUrl = existed.downloadUrl;
                    model.type = existed.type;
                    if (TextUtils.equals(model.type, "DIY")) {
                        model.localPath = existed.downloadUrl;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the host activity with the highest filter priority; onDetach unregisters
        // the same instance, so each attach must pair with a detach.
        downloadReceiver = new DownloadStateReceiver(this, (byte) 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenlanor.elegant.running");
        filter.addAction("com.zenlanor.elegant.download");
        filter.addAction("com.zenlanor.elegant.delete");
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the list and adapter are already set up when loading begins.
        if (autoLoad) {
            loadData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The null check covers a detach where onAttach never created the receiver.
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
    }
}
