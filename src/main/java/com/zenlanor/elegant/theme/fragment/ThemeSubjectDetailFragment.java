/*
 * Shows the themes of one subject, read page by page by the orderNum of the last loaded item. The
 * arguments supply the description that the header shows. A bottom layout and a list footer each
 * carry a more-subjects button, whose clicks reach the base onClick and open the subject list on
 * ThemeSubjectDtailActivity. onResponse chooses which of the two is shown from the item count.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;

import org.json.JSONObject;

public class ThemeSubjectDetailFragment extends ThemeTopTabFragment {

    private LinearLayout bottomLayout;

    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        autoLoad = true;
    }

    @Override
    protected final boolean isHeaderAdded(ListView listView) {
        View headerView = View.inflate(getActivity(),
                LayoutRes.subjectDetailHeader, null);
        TextView descTxt = (TextView) headerView.findViewById(IdRes.subjectDescription);
        // getArguments() must not be null here, or this throws.
        String prompt = getArguments().getString("description");
        if (prompt != null) {
            descTxt.setText(prompt);
        } else {
            descTxt.setText(StringIds.subjectDescriptionDefault);
        }
        listView.addHeaderView(headerView);
        return true;
    }

    @Override
    protected final void onListReady(View rootView, ListView listView) {
        // onListReady must run before onResponse, which uses bottomLayout and footerView.
        bottomLayout = (LinearLayout) rootView.findViewById(IdRes.bottomLayout);
        ((Button) bottomLayout.findViewById(IdRes.moreSubjectsButton)).setOnClickListener(this);
        footerView = View.inflate(getActivity(),
                LayoutRes.subjectDetailFooter, null);
        ((Button) footerView.findViewById(IdRes.moreSubjectsButton)).setOnClickListener(this);
        listView.addFooterView(footerView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first page is requested as soon as the view exists.
        loadData();
    }

    @Override
    protected final String buildUrl() {
        ThemeInfoModel lastItem = getLastItem();
        // orderNum starts at "0" while the list is empty, and is otherwise taken from the last
        // loaded theme.
        String request = "0";
        if (lastItem != null) {
            request = lastItem.orderNum;
        }
        FragmentActivity c = getActivity();
        // requestId comes from the superclass and is sent as themeAreaId.
        String lastId = requestId;
        String pageSize = "30";
        String density = String.valueOf(ThemeUtils.getDensity(c));
        String lang = country.languageCode;
        String cy = country.countryCode;
        String channelId = ThemeUtils.getChannelId(c);
        StringBuffer url = new StringBuffer();
        url.append("http://api.launcher.example/client/themearea/themes.do?");
        url.append(String.format("pageSize=%s&density=%s&language=%s&country=%s&orderNum=%s&channelId=%s&themeAreaId=%s",
                pageSize, density, lang, cy, request, channelId, lastId));
        if (WallpaperManager2.getInstance().isEnabled(c)) {
            url.append("&launcherType=lite");
        }
        return url.toString();
    }

    @Override
    public final void onResponse(JSONObject response) {
        super.onResponse(response);
        // With three or fewer items the bottom layout is shown.
        if (adapter.getItems() != null && adapter.getItems().size() <= 3) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // Example: 45 items leaves 15, so the footer is shown; with 60 items its visibility is
            // left unchanged.
            if (adapter.getItems().size() % 30 > 0) {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
