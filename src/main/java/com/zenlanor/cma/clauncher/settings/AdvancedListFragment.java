/*
 * Shows a single-choice list of three text color modes (automatic, dark, light) in the host's list
 * view. A row's position is also the mode number stored in AppPreferences. On activity creation it
 * builds the rows, checks the row for the current mode and pads the header above a navigation bar.
 * A tap stores the new mode, broadcasts an update intent and finishes the host with RESULT_OK, so
 * picking a row also closes the screen.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Can be built with its host activity; the framework uses the no-argument constructor when it
 * recreates it, and the host is then taken in onCreate. The lint check is suppressed for the
 * extra constructor.
 */
@SuppressLint("ValidFragment")
public final class AdvancedListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Backing rows for the SimpleAdapter. Each map has one "text" entry, and the order makes
     * positions 0, 1 and 2 match modes automatic, dark and light.
     */
    private List<Map<String, Object>> items;
    AdvancedActivity activity;

    public AdvancedListFragment() {
    }

    AdvancedListFragment(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is taken from getActivity() here, replacing whatever the constructor set, so a
        // fragment recreated through the no-argument constructor still has it.
        activity = (AdvancedActivity) getActivity();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_color_list, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up on the activity, not on this fragment's inflated view, so listView,
        // header and header_layout must already be in the host's hierarchy.
        final ListView listview = (ListView) activity.findViewById(R.id.listView);
        final TextView title = (TextView) activity.findViewById(R.id.header);
        title.setText(R.string.text_color);
        items = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("text", getResources().getString(R.string.automatic));
        items.add(item);
        item = new HashMap<>();
        item.put("text", getResources().getString(R.string.dark));
        items.add(item);
        item = new HashMap<>();
        item.put("text", getResources().getString(R.string.light));
        items.add(item);
        listview.setAdapter(new SimpleAdapter(getActivity(), items,
                R.layout.simple_list_item_single_choice, new String[]{"text"},
                new int[]{R.id.item_text}));
        listview.setOnItemClickListener(this);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Modes 1 and 2 check rows 1 and 2; any other value, for example 0 or an unknown 5, checks
        // row 0 (automatic).
        int mode = AppPreferences.getInstance().getTextColorMode();
        if (mode == 1) {
            listview.setItemChecked(1, true);
        } else if (mode == 2) {
            listview.setItemChecked(2, true);
        } else {
            listview.setItemChecked(0, true);
        }
        // On KitKat or later with a navigation bar, the header layout gets bottom padding equal to
        // the bar height; setPadding sets its other three sides to 0.
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            activity.findViewById(R.id.header_layout).setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        ((ListView) adapterView).setItemChecked(position, true);
        // The position is saved as it is, and the row order in items makes it the same mode number
        // that onActivityCreated reads back.
        AppPreferences.getInstance().setTextColorMode(position);
        Intent intent = new Intent();
        intent.setAction("com.webgenie.UPDATE_TEXT_COLOR");
        // A failed broadcast is only logged, so the mode stays saved and the activity still
        // returns RESULT_OK and finishes.
        try {
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
