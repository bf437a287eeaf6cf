/*
 * Shows theme categories as a single, non-paged list. buildUrl assembles the category URL from the
 * country, the channel and an optional lite flag. onResponse parses the typeList array through the
 * manager's JSON callbacks into CategoryItemModel items. The empty onScrollStateChanged override
 * turns off the inherited end-of-list paging. The adapter is created in onCreateView, so the
 * inherited adapter stays null until the view exists.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.adapter.CategoryAdapter;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeCategoryTabFragment extends ThemeBaseFragment<CategoryItemModel> {

    public static ThemeCategoryTabFragment newInstance() {
        return new ThemeCategoryTabFragment();
    }

    @Override
    protected final String buildUrl() {
        final FragmentActivity c = getActivity();
        String lang = country.languageCode;
        String cy = country.countryCode;
        String channelId = ThemeUtils.getChannelId(c);
        StringBuffer url = new StringBuffer();
        url.append("http://api.launcher.example/client/theme/newest/typelist.do?");
        url.append(String.format("language=%s&country=%s&channelId=%s", lang, cy, channelId));
        // The lite parameter is appended only when the manager reports it enabled for this
        // context.
        if (WallpaperManager2.getInstance().isEnabled(c)) {
            url.append("&launcherType=lite");
        }
        return url.toString();
    }

    /**
     * The empty layout and the list are always toggled in opposite directions.
     */
    @Override
    protected final void setContentVisible(boolean visibility) {
        if (visibility) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ListView lv = listView;
        int h = getResources().getDimensionPixelSize(DimenIds.listEdgeSpace);
        // The -1 width means MATCH_PARENT, so the spacer spans the list and is listEdgeSpace
        // pixels tall.
        AbsListView.LayoutParams ll = new AbsListView.LayoutParams(-1, h);
        View headerView = new View(getActivity());
        headerView.setLayoutParams(ll);
        // The header and footer are added before setAdapter, as older ListView versions require.
        lv.addHeaderView(headerView);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(ll);
        lv.addFooterView(footerView);
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        return v;
    }

    /**
     * Left empty so that neither the base paging nor the image-loading pause happens on this list.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The base handler runs first, hiding the loading layout and showing the list.
        super.onResponse(response);
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            // For this code, the cached JSON for the same URL is dropped and the current items are
            // kept.
            if ("103".equalsIgnoreCase(data.optString("code"))) {
                WallpaperManager2.getInstance().removeCachedJson(buildUrl());
                return;
            }
            JSONArray dataArray = data.optJSONArray("typeList");
            if (dataArray == null || dataArray.length() == 0) {
                WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
                return;
            }
            try {
                List<CategoryItemModel> list = (List<CategoryItemModel>) WallpaperManager2.getInstance()
                        .getCallbacks().fromJson(dataArray.toString(), new CategoryListTypeToken(this).getType());
                if (list != null && !list.isEmpty()) {
                    // needRefresh is reset only when a non-empty list arrives; otherwise the next
                    // resume reloads again.
                    if (needRefresh.get()) {
                        adapter.getItems().clear();
                        needRefresh.set(false);
                    }
                    adapter.setItems(list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
