/*
 * Lists subjects page by page, using the weight and id of the last loaded item as the cursor.
 * onCreateView adds spacers, creates the adapter and loads the first page at once. onResponse
 * parses themeAreaList into SubjectInfoModel items and sets noMoreData on an empty or missing
 * result. Tapping a row opens ThemeSubjectDtailActivity with that subject's title, id and
 * description.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.SubjectAdapter;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeSubjectListFragment extends ThemeBaseFragment<SubjectInfoModel> implements
        AdapterView.OnItemClickListener {

    @Override
    protected final String buildUrl() {
        SubjectInfoModel lastItem = null;
        // During a refresh the last item is ignored, so the cursor restarts at "0"/"0".
        if (!needRefresh.get()) {
            lastItem = getLastItem();
        }
        String request = "0";
        String lastId = "0";
        if (lastItem != null) {
            // The last item's weight and id become the cursor; its id is sent as themeAreaId.
            request = lastItem.weight;
            lastId = lastItem.id;
        }
        FragmentActivity c = getActivity();
        String pageSize = "30";
        String lang = country.languageCode;
        String cy = country.countryCode;
        String channelId = ThemeUtils.getChannelId(c);
        StringBuffer url = new StringBuffer();
        url.append("http://api.launcher.example/client/themearea/list.do?");
        url.append(String.format("language=%s&country=%s&channelId=%s&themeAreaId=%s&weight=%s&pageSize=%s",
                lang, cy, channelId, lastId, request, pageSize));
        return url.toString();
    }

    @Override
    protected final void setContentVisible(boolean visibility) {
        if (visibility) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // After an error the empty layout appears only if no items are loaded, so pages
            // already shown stay visible.
            if (adapter.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View footerView = new View(getActivity());
        int h = getResources().getDimensionPixelSize(DimenIds.listEdgeSpace);
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, h));
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(-1, h));
        // Separate spacer views of the same height are added as header and footer.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);
        // The adapter is created before loadData so that the paging offset and the response can
        // use it.
        adapter = new SubjectAdapter(getActivity());
        listView.setAdapter(adapter);
        // Loading starts here, after the base has assigned the views that loadData touches.
        loadData();
        return v;
    }

    @Override
    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        JSONObject data = response.optJSONObject("data");
        // A missing data object ends paging.
        if (data == null) {
            noMoreData = true;
            return;
        }
        if ("103".equalsIgnoreCase(data.optString("code"))) {
            // The cache key is rebuilt from the current last item, which matches the request URL
            // as long as the list has not changed.
            WallpaperManager2.getInstance().removeCachedJson(buildUrl());
            return;
        }
        JSONArray dataArray = data.optJSONArray("themeAreaList");
        // An empty array both shows a toast and blocks further scroll paging.
        if (dataArray == null || dataArray.length() == 0) {
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
            noMoreData = true;
            return;
        }
        try {
            List<SubjectInfoModel> list = (List<SubjectInfoModel>) WallpaperManager2.getInstance().getCallbacks()
                    .fromJson(dataArray.toString(), new SubjectListTypeToken(this).getType());
            if (list == null || list.isEmpty()) {
                noMoreData = true;
                return;
            }
            // On refresh the old items are removed so the new page replaces them instead of
            // appending.
            if (needRefresh.get() && adapter != null) {
                adapter.getItems().clear();
            }
            adapter.setItems(list);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one skips the spacer header at position 0.
        Object itemObj = adapter.getItem(position - 1);
        if (itemObj != null) {
            SubjectInfoModel item = (SubjectInfoModel) itemObj;
            Bundle bundle = new Bundle();
            bundle.putString("title", item.title);
            bundle.putString("id", item.id);
            bundle.putString("description", item.description);
            bundle.putInt("frgment_type", 64);
            Intent intent = new Intent(getActivity(), ThemeSubjectDtailActivity.class);
            intent.putExtras(bundle);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivityForResult(intent, 291);
        }
    }
}
