/*
 * Icon settings screen built from R.xml.icon_custom. It shows the current text color mode as a
 * summary and keeps one checkbox in step with AppPreferences' show-edit-in-dropbar flag. It also
 * opens the screens that change text color and icon size. refreshState runs in onCreate and again
 * in each onResume, so a mode picked in AdvancedActivity shows once the user comes back.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.CustomPreference;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.R;

/**
 * Takes its host activity in the constructor; when the framework recreates it through the
 * no-argument constructor, the host is taken in onCreate.
 */
public final class IconCustomPrefsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {

	private CheckBoxPreference shortcutEditPref;
	private CustomPreference textColorPref;
	private CustomPreference iconSizePref;
	IconCustomActivity activity;

	public IconCustomPrefsFragment() {
		this(null);
	}

	IconCustomPrefsFragment(IconCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any activity passed to the constructor, so the field is set even after
		// recreation through the no-argument constructor.
		activity = (IconCustomActivity) getActivity();
		this.addPreferencesFromResource(R.xml.icon_custom);
		textColorPref = (CustomPreference) findPreference("text_color_mode");
		iconSizePref = (CustomPreference) findPreference("icon_size");
		shortcutEditPref = (CheckBoxPreference) findPreference("enable_shortcut_edit");
		refreshState();

		shortcutEditPref.setOnPreferenceChangeListener(this);
	}

	private void refreshState() {
		int mode = AppPreferences.getInstance().getTextColorMode();
		// Same mapping as the text color list: 1 is dark, 2 is light, and any other value shows
		// automatic.
		if (mode == 1) {
			textColorPref.setSummary(getResources().getString(
					R.string.dark));

		} else if (mode == 2) {
			textColorPref.setSummary(getResources().getString(
					R.string.light));
		} else {
			textColorPref.setSummary(getResources().getString(
					R.string.automatic));
		}
		boolean on = AppPreferences.getInstance().isShowEditInDropbar();
		shortcutEditPref.setChecked(on);
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.refreshState();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
								   ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.simple_list, container, false);
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference,
											final Object newValue) {
		// Starts false, so a change reported for any preference other than the checkbox is
		// refused.
		boolean result = false;
		Boolean on = (Boolean) newValue;
		if (preference == shortcutEditPref) {
			shortcutEditPref.setChecked(on);
			AppPreferences.getInstance().setShowEditInDropbar(on);
			result = true;
		}

		return result;
	}

	@Override
	public final boolean onPreferenceTreeClick(
			final PreferenceScreen preferenceScreen,
			final Preference preference) {
		String key = preference.getKey();
		Intent intent = new Intent();
		if ("text_color_mode".equals(key)) {
			// Sends code 1005 as "advanced_item" to AdvancedActivity; the icon size branch passes
			// the same intent with no extras.
			intent.putExtra("advanced_item", 1005);
			activity.openActivity(AdvancedActivity.class, intent);
		} else if ("icon_size".equals(key)) {
			activity.openActivity(AdjustIconSizeActivity.class, intent);
		}
		return true;
	}
}
