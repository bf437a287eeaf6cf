/*
 * Shows the row-count effect list and saves the choice. onActivityCreated fills a list view in the
 * hosting activity with an EffectListAdapter and an EffectClickListener. The adapter checks the
 * row of the saved setting and records its index in currentIndex. applyEffect is the one place
 * that saves a choice: a tap reaches it directly, or ApplyEffectCallback reaches it after dialog
 * 2003 by reading selectedIndex through getSelectedIndex.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;
import com.zenlanor.cma.clauncher.LauncherUtils;

/**
 * Displays the list of available effects.
 */
@SuppressLint("ValidFragment")
public final class EffectListFragment extends Fragment {
    AdvancedActivity activity;

    private EffectListAdapter adapter;
    
    /**
     * Position waiting for confirmation, written by EffectClickListener before it shows the
     * dialog.
     */
    int selectedIndex = 0;
    /**
     * Index of the saved row setting, written by the adapter constructor. It is 0 when nothing
     * matches.
     */
    int currentIndex = 0;

    public EffectListFragment() {
        this(null);
    }

    EffectListFragment(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the null left by the no-argument constructor.
        activity = (AdvancedActivity) getActivity();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView content = (TextView) activity.findViewById(R.id.activity_advanced_content);
        content.setText(2131100262);
        
        ListView listView = (ListView) activity.findViewById(R.id.drawer_container);
        // On KitKat and later, when a navigation bar is present, the layout gets bottom padding
        // equal to the bar height.
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            View v = activity.findViewById(R.id.drawer_view_layout);
            v.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
        // The adapter must exist before applyEffect runs, because applyEffect updates it.
        adapter = new EffectListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EffectClickListener(this));
        listView.setItemsCanFocus(false);
        Toast.makeText(getActivity(), 2131099820, Toast.LENGTH_LONG).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903050, container, false);
    }

    /**
     * Stores the effect at the given index and closes the activity.
     * @param index
     */
    public final void applyEffect(int index) {
        // The result is set before finishing so a caller that started this activity for a result
        // receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        adapter.setSelected(index);
        // Indexes 0, 1 and 2 save "4", "5" and "6". Any other index saves nothing, but the
        // activity still finishes. For example, applyEffect(1) stores "5".
        switch(index){
        case 0:
            LauncherUtils.saveRowSetting(getActivity(), "4");
           break;
        case 1:
            LauncherUtils.saveRowSetting(getActivity(), "5");
            break;
        case 2:
            LauncherUtils.saveRowSetting(getActivity(), "6");
            break;
        }
        activity.finish();
        AdvancedActivity.onEffectApplied(activity);
    }

    /**
     * @return the index picked by the user that awaits confirmation
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
