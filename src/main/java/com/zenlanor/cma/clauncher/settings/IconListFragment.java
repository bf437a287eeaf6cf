/*
 * Lists drawer effects, each row pairing an icon with a display name. The row of the stored effect
 * is checked. A tap stores that row's effect value, returns RESULT_OK and closes the activity.
 * Display names and stored values come from two string arrays read by position, the same pair
 * GridEffectSettingsFragment uses for its effects summary. A row's position therefore ties
 * together its icon, its name and its stored value.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.ArrayUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the drawer effects with their icons and stores the chosen one.
 */
@SuppressLint("ValidFragment")
public final class IconListFragment extends Fragment implements AdapterView.OnItemClickListener {
    AdvancedActivity activity;
    
    /**
     * Icons in row order. The loop in onActivityCreated indexes this array by each name's
     * position, so it needs at least as many entries as the name array.
     */
    private int[] icons = new int[] { 2130838067, 2130838062,
            2130838069, 2130838070, 2130838064,
            2130838063, 2130838066, 2130838065,
            2130838068 };

    private List<Map<String, Object>> items;
    
    /**
     * Stored effect values, not display names. Row i saves labels[i].
     */
    private String[] labels;
    
    public IconListFragment() {
        this(null);
    }

    IconListFragment(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AdvancedActivity) getActivity();
        // Read in onCreate so checkCurrentItem and onItemClick can use it.
        labels = getActivity().getResources().getStringArray(2131361794);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903050, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView listView = (ListView) activity.findViewById(R.id.drawer_container);
        TextView content = (TextView) activity.findViewById(R.id.activity_advanced_content);
        content.setText(2131100260);

        String[] names = getResources().getStringArray(2131361793);
        items = new ArrayList<Map<String, Object>>();
        // Each map holds "icon" and "text", which SimpleAdapter binds to effect_icon and
        // effect_text in that order.
        for (int i = 0, count = names.length; i < count; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", icons[i]);
            item.put("text", names[i]);
            items.add(item);
        }
        listView.setAdapter(new SimpleAdapter(getActivity(),
                items, 2130903089,
                new String[] { "icon", "text" }, new int[] { R.id.effect_icon,
                        R.id.effect_text }));
        listView.setOnItemClickListener(this);
        // Single choice mode must be set before checkCurrentItem, because setItemChecked marks
        // rows only while a choice mode is active.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        checkCurrentItem(listView);
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            View v = activity.findViewById(R.id.drawer_view_layout);
            v.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    /**
     * Looks up the stored effect, or the default from ArrayUtils.getDefaultItem, in labels and
     * checks that row. With no match, no row is checked.
     */
    private void checkCurrentItem(ListView listView) {
        String currentValue = AppPreferences.getInstance().getEffectsSettings(
                ArrayUtils.getDefaultItem(labels));
        for (int i = 0; i < labels.length; i++) {
            if (currentValue.equals(labels[i])) {
                listView.setItemChecked(i, true);
                break;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ListView) parent).setItemChecked(position, true);

        // Stores the value at the tapped position, which is the same setting
        // GridEffectSettingsFragment reads for its summary.
        String effect = labels[position];
        
        final AppPreferences settings = AppPreferences.getInstance();
        settings.setEffectsSettings(effect);

        // RESULT_OK tells a caller waiting on this activity that a value was saved.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
