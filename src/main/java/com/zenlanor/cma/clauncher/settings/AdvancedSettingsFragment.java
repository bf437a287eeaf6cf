/*
 * Builds the advanced preference screen from a resource and sets the privacy entry's title by
 * whether a privacy password is stored. Clicks on the exit, reset and privacy entries open dialogs
 * in the hosting activity. The search engine entry starts AdvancedActivity again with an
 * "advanced_item" extra of 1007. The folder apps checkbox uses this fragment as its change
 * listener, so its checked state follows each change. The activity field can be relied on only
 * after onCreate, because the public constructor passes null and onCreate replaces it with
 * getActivity().
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.CustomCheckPreference;
import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

/**
 * Advanced settings tab.
 */
@SuppressLint("ValidFragment")
public final class AdvancedSettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {
    /**
     * onPreferenceTreeClick compares these keys with Preference.getKey(), and they are used to
     * look preferences up, so they must match the keys in the preference resource.
     */
    private final String exitKey;
    private final String resetKey;
    private final String privacyKey;
    private final String searchEngineKey;
    private final String folderAppsKey;

    private PreferenceCategory advancedCategory;
    private Preference privacyPreference;
    private CustomCheckPreference checkPreference;

    private AppPreferences settings;
    AdvancedActivity activity;

    public AdvancedSettingsFragment() {
        this(null);
    }

    AdvancedSettingsFragment(AdvancedActivity activity) {
        this.activity = activity;
        exitKey = "exit";
        resetKey = "reset";
        privacyKey = "privacy";
        searchEngineKey = "search_engine_settings";
        folderAppsKey = "folder_apps_recommend";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned here because the no-argument constructor, which the system uses to recreate
        // the fragment, leaves it null.
        activity = (AdvancedActivity) getActivity();
        settings = AppPreferences.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903086, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences must be added before the findPreference calls below, or those lookups
        // return null.
        addPreferencesFromResource(2131034112);

        privacyPreference = findPreference(privacyKey);
        advancedCategory = (PreferenceCategory) findPreference("advances");
        // A stored password gives the entry one title; an empty or null password gives it another.
        // In both cases a disabled entry is first added back to the category and enabled.
        if (!TextUtils.isEmpty(settings.getPrivacyPassword())) {
            if (!privacyPreference.isEnabled()) {
                advancedCategory.addPreference(privacyPreference);
                privacyPreference.setEnabled(true);
            }
            privacyPreference.setTitle(2131100046);
        } else {
            if (!privacyPreference.isEnabled()) {
                advancedCategory.addPreference(privacyPreference);
                privacyPreference.setEnabled(true);
            }
            privacyPreference.setTitle(2131100044);
        }
        checkPreference = (CustomCheckPreference) findPreference(folderAppsKey);
        // The null check lets the screen work when the resource has no folder apps key.
        if (checkPreference != null) {
            checkPreference.setOnPreferenceChangeListener(this);
        }

        // On KitKat and later, when a navigation bar is present, the list gets bottom padding
        // equal to the bar height so its last entries sit above the bar.
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(getActivity())) {
            View listView = activity.findViewById(android.R.id.list);
            listView.setPadding(0, 0, 0,
                    DeviceUtils.getNavigationBarHeight(activity.getApplicationContext()));
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String tag = preference.getKey();

        if (exitKey.equals(tag)) {
            getActivity().showDialog(2002);
        } else if (resetKey.equals(tag)) {
            getActivity().showDialog(2001);
        } else if (privacyKey.equals(tag)) {
            getActivity().showDialog(2004);
        } else if (searchEngineKey.equals(tag)) {
            Intent intent = new Intent();
            intent.putExtra("advanced_item", 1007);
            intent.setClass(getActivity(), AdvancedActivity.class);
            DeviceUtils.startActivitySafely(activity, intent);
        }
        // Always returns true, so every click counts as handled, including keys that no branch
        // matches.
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the folder apps checkbox is accepted: its checked state is set to the new Boolean
        // value and true is returned. For any other preference the result stays false.
        boolean result = false;
        if (preference == checkPreference) {
            if (true == (Boolean) newValue) {
                checkPreference.setChecked(true);
                result = true;
            } else if (!(Boolean) newValue) {
                checkPreference.setChecked(false);
                result = true;
            }
        }
        return result;
    }
}
