/*
 * Shows the web search engines in the advanced settings page's shared list and stores the one the
 * user taps. onActivityCreated reads the engine list and the stored choice from SearchEngines,
 * fills the list view with the engines' names and checks the stored one. onItemClick later uses
 * the same engines list by position, saves the tapped engine and closes the activity. Views are
 * looked up through the activity, not through the fragment's own view.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the web search engines the search menu can use and stores the chosen one.
 */
@SuppressLint("ValidFragment")
public final class SearchEngineListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * May be null after construction. It is replaced by getActivity() in onActivityCreated, so
     * onItemClick always gets a set value.
     */
    AdvancedActivity activity;
    private List<SearchEngine> engines;

    /**
     * Android needs a public no-argument constructor to recreate a fragment; the activity then
     * comes from onActivityCreated.
     */
    public SearchEngineListFragment() {
        this(null);
    }

    SearchEngineListFragment(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advanced_list_with_category, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (AdvancedActivity) getActivity();
        ListView listView = (ListView) activity.findViewById(R.id.drawer_container);
        TextView content = (TextView) activity.findViewById(R.id.activity_advanced_content);
        content.setText(R.string.web_search_settings);

        engines = SearchEngines.listEngines(activity);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int current = SearchEngines.getSearchEngine(activity);
        // Stays -1 when no engine's code equals the stored one, and then no row is checked. For
        // example, with codes 0, 2 and 5 and a stored code of 2, checked becomes 1.
        int checked = -1;
        for (int i = 0; i < engines.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", engines.get(i).toString());
            items.add(item);
            if (engines.get(i).code == current) {
                checked = i;
            }
        }
        // Each map's "text" value is shown in the row's effect_text view. The rows are in the same
        // order as engines, so a row's position indexes engines.
        listView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.text_color_mode_item,
                new String[] { "text" }, new int[] { R.id.effect_text }));
        listView.setOnItemClickListener(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        // Pads the list's bottom by the navigation bar's height so the last rows can scroll clear
        // of it.
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            activity.findViewById(R.id.drawer_view_layout).setPadding(0, 0, 0,
                    DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ListView) parent).setItemChecked(position, true);
        // position matches engines because both lists were filled in the same loop.
        SearchEngines.setSearchEngine(engines.get(position));
        activity.finish();
    }
}
