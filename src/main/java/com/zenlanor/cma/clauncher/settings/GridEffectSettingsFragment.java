/*
 * Shows the grid and effects entries, each with a summary naming its current value. Each entry
 * opens its choice in a new AdvancedActivity started for a result: "advanced_item" 1004 with
 * request code 2008, and 1001 with request code 2009. onActivityResult refreshes only the matching
 * summary, and only when the result is RESULT_OK. A summary is found by looking the stored value
 * up in a value array and showing the label at the same position, so each value array and its
 * label array must be parallel.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.ArrayUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;
import com.zenlanor.cma.clauncher.LauncherUtils;

/**
 * Preference screen with the grid and effect entries.
 */
@SuppressLint("ValidFragment")
public final class GridEffectSettingsFragment extends PreferenceFragment {
    /**
     * onActivityResult switches on the same literal numbers, so changing a request code here means
     * changing it there too.
     */
    private final int gridRequest;
    private final int effectsRequest;

    private final String gridKey;
    private final String effectsKey;

    private Preference gridPref;
    private Preference effectsPref;
    private String[] valueKeys;
    private String[] valueLabels;
    AdvancedActivity activity;
    
    public GridEffectSettingsFragment() {
        this(null);
    }

    GridEffectSettingsFragment(AdvancedActivity activity) {
        this.activity = activity;
        gridRequest = 2008;
        effectsRequest = 2009;
        gridKey = "grid";
        effectsKey = "effects";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AdvancedActivity) getActivity();
        // Parallel arrays: valueKeys[i] is a stored effect value and valueLabels[i] is its display
        // label.
        valueKeys = getActivity().getResources().getStringArray(2131361794);
        valueLabels = getActivity().getResources().getStringArray(2131361793);
    }

    /**
     * Reads the stored effect, with a default taken from valueKeys by ArrayUtils.getDefaultItem,
     * and sets the summary to the label at the matching position. If nothing matches, the summary
     * is left unchanged.
     */
    private void updateEffectSummary() {
        String currentValue = AppPreferences.getInstance().getEffectsSettings(
                ArrayUtils.getDefaultItem(valueKeys));
        for (int i = 0; i < valueKeys.length; i++) {
            if (currentValue.equals(valueKeys[i])) {
                effectsPref.setSummary(valueLabels[i]);
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(2130903086, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addPreferencesFromResource(2131034122);

        // Both preferences are looked up before the summary updates, which use them.
        gridPref = findPreference(gridKey);
        effectsPref = findPreference(effectsKey);
        updateEffectSummary();
        updateGridSummary();

        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            View v = activity.findViewById(R.id.drawer_view_layout);
            v.setPadding(0, 0, 0,
                    DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == gridPref) {
            Intent intent = new Intent(getActivity(), AdvancedActivity.class);
            intent.putExtra("advanced_item", 1004);
            startActivityForResult(intent, gridRequest);
        } else if (preference == effectsPref) {
            Intent intent = new Intent(getActivity(), AdvancedActivity.class);
            intent.putExtra("advanced_item", 1001);
            startActivityForResult(intent, effectsRequest);
        }
        // After starting the chosen activity, the return value comes from the superclass.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result leaves both summaries as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 2009:
                updateEffectSummary();
                break;
            case 2008: 
                updateGridSummary();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Works like the lookup in EffectListAdapter: finds the saved row setting in the value array
     * and shows the label at that position. An unmatched value falls back to index 0, so the first
     * label is shown. For example, a value found at position 2 shows labels[2].
     */
    private void updateGridSummary() {
        int index = 0;
        final String[] values = getResources().getStringArray(2131361804);
        final String current = LauncherUtils.getRowSetting(getActivity());

        for (int i = 0; i < values.length; i++) {
            if (current.equals(values[i])) {
                index = i;
                break;
            }
        }
        String[] labels = getResources().getStringArray(2131361803);
        gridPref.setSummary(labels[index]);
    }
}
