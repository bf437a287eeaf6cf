/*
 * Offers three fixed swipe-down modes in a single-choice list and checks the one stored in
 * AppPreferences. A tap stores the tapped position as the new mode, returns RESULT_OK and finishes
 * the activity. The stored mode is just the row index, so the order in which the three items are
 * added defines what 0, 1 and 2 mean.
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
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick one of three modes and stores the choice.
 */
@SuppressLint("ValidFragment")
public final class ModeSelectionFragment extends Fragment implements AdapterView.OnItemClickListener {
    AdvancedActivity activity;
    
    private List<Map<String, Object>> items;
    
    public ModeSelectionFragment() {
        this(null);
    }

    ModeSelectionFragment(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AdvancedActivity) getActivity();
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
        content.setText(2131100151);

        // Row order matters: the first item is mode 0, the second is mode 1 and the third is mode
        // 2.
        items = new ArrayList<Map<String, Object>>();

        Map<String, Object> item = new HashMap<String, Object>();
        item.put("text", getResources().getString(2131099989));
        items.add(item);
        item = new HashMap<String, Object>();
        item.put("text", getResources().getString(2131100147));
        items.add(item);
        item = new HashMap<String, Object>();
        item.put("text", getResources().getString(2131099865));
        items.add(item);
        listView.setAdapter(new SimpleAdapter(getActivity(),
                items, 2130903165,
                new String[] { "text" }, new int[] { R.id.effect_text }));
        listView.setOnItemClickListener(this);
        // Set before the setItemChecked calls below, which mark nothing without a choice mode.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        // Values 1 and 2 check their own rows. Any other value, including one out of range, checks
        // row 0; for example, a stored 5 shows the first row checked.
        int valueIndex = AppPreferences.getInstance().getSwipeDownMode();
        if (valueIndex == 1) {
            listView.setItemChecked(1, true);
        } else if (valueIndex == 2) {
         listView.setItemChecked(2, true);
        } else {
            listView.setItemChecked(0, true); // default value
        }
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            View v = activity.findViewById(R.id.drawer_view_layout);
            v.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ListView) parent).setItemChecked(position, true);
        
        final AppPreferences settings = AppPreferences.getInstance();
        // The position is saved as it is, so a value set from this list is always 0, 1 or 2.
        settings.setSwipeDownMode(position); // update settings value

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
