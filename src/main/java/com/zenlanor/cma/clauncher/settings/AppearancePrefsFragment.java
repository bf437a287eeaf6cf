/*
 * Appearance settings screen built from R.xml.appearance. It mirrors six on/off options to and
 * from AppPreferences and shows summaries for the grid, swipe-down and effects entries.
 * refreshState reads every value and runs in onCreate and again on each onResume, so changes made
 * in the screens it opens show when the user returns. Checkbox changes are written straight to
 * AppPreferences in onPreferenceChange. Taps on the three summary entries open AdvancedActivity
 * with a different "advanced_item" extra for each.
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
import com.zenlanor.cma.clauncher.ArrayUtils;
import com.zenlanor.cma.clauncher.LauncherUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.R;

/**
 * Takes its host activity in the constructor; when the framework recreates it through the
 * no-argument constructor, the host is taken from getActivity() instead.
 */
public final class AppearancePrefsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {
	/**
	 * Parallel arrays: effectLabels[i] is the text shown for the stored value effectValues[i].
	 */
	private String[] effectValues;
	private String[] effectLabels;
	private CheckBoxPreference leftScreenPref;
	private CheckBoxPreference blurPref;
	private CheckBoxPreference wallpaperScrollPref;
	private CheckBoxPreference hotseatTitlePref;
	private CheckBoxPreference hotseatBgPref;
	private CheckBoxPreference folderBgPref;
	private CustomPreference gridPref;
	private CustomPreference swipeDownPref;
	private CustomPreference effectsPref;
	/**
	 * Null when the fragment is built through the no-argument constructor; code reaches the host
	 * through host() rather than reading this field.
	 */
	final AppearanceActivity activity;

	public AppearancePrefsFragment() {
		this(null);
	}

	AppearancePrefsFragment(AppearanceActivity activity) {
		this.activity = activity;
	}

	private AppearanceActivity host() {
		// Falls back to getActivity() when no host was passed in, so it still works after the
		// framework recreates the fragment.
		return activity != null ? activity : (AppearanceActivity) getActivity();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.appearance);
		effectValues = getResources().getStringArray(R.array.effect_values);
		effectLabels = getResources().getStringArray(R.array.effect_labels);
		// The casts need these keys in R.xml.appearance with these preference types; a key that is
		// not found leaves a null field, and the listener setup below then throws a
		// NullPointerException.
		leftScreenPref = (CheckBoxPreference) findPreference("left_screen");
		blurPref = (CheckBoxPreference) findPreference("appearance_blur");
		wallpaperScrollPref = (CheckBoxPreference) this
				.findPreference("wallpaper_scroll");
		hotseatTitlePref = (CheckBoxPreference) this
				.findPreference("hotseat_show_title");
		hotseatBgPref = (CheckBoxPreference) this
				.findPreference("hotseat_show_bg");
		folderBgPref = (CheckBoxPreference) this.findPreference("folder_show_bg");
		gridPref = (CustomPreference) this.findPreference("grid");
		swipeDownPref = (CustomPreference) this
				.findPreference("swipe_down");
		effectsPref = (CustomPreference) this.findPreference("effects");
		// Fills checked states and summaries from AppPreferences before any listener is attached.
		refreshState();

		leftScreenPref.setOnPreferenceChangeListener(this);
		blurPref.setOnPreferenceChangeListener(this);
		wallpaperScrollPref.setOnPreferenceChangeListener(this);
		hotseatTitlePref.setOnPreferenceChangeListener(this);
		hotseatBgPref.setOnPreferenceChangeListener(this);
		folderBgPref.setOnPreferenceChangeListener(this);
	}

	private void refreshState() {
		boolean on = AppPreferences.getInstance().isShowLeftScreen();
		leftScreenPref.setChecked(on);
		on = AppPreferences.getInstance().isDrawerBackgroundBlurEnabled();
		blurPref.setChecked(on);
		on = AppPreferences.getInstance().isWallpaperScrollEnabled();
		wallpaperScrollPref.setChecked(on);
		on = AppPreferences.getInstance().isShowHotseatTitle();
		hotseatTitlePref.setChecked(on);
		on = AppPreferences.getInstance().isShowHotseatBg();
		hotseatBgPref.setChecked(on);
		on = AppPreferences.getInstance().isShowFolderBg();
		folderBgPref.setChecked(on);
		// grid summary
		String[] keys = getResources().getStringArray(R.array.pref_entries);
		// pref_entries and pref_entryValues are used as parallel arrays. The index of the current
		// row setting in the first picks the summary from the second: a setting equal to keys[2]
		// shows values[2], and with no match the index stays 0.
		String[] values = getResources()
				.getStringArray(R.array.pref_entryValues);
		String l = LauncherUtils.getRowSetting(getActivity());
		int index = 0;
		for (int i = 0; i < keys.length; ++i) {
			String key = keys[i];
			if (l.equals(key)) {
				index = i;
				break;
			}
		}
		gridPref.setSummary(values[index]);

		// swipe down
		values = getResources().getStringArray(R.array.swipe_down_labels);
		// Modes 0 to 2 index swipe_down_labels; any value outside that range shows the
		// check_version string instead.
		int menu = AppPreferences.getInstance().getSwipeDownMode();
		if (menu < 0
				|| menu > 2) {
			swipeDownPref.setSummary(R.string.check_version);
		} else {
			swipeDownPref.setSummary(values[menu]);
		}
		// effects
		String effect = AppPreferences.getInstance().getEffectsSettings(
				ArrayUtils.getDefaultItem(effectValues));

		// The stored effect, which defaults to ArrayUtils.getDefaultItem(effectValues), is looked
		// up in effectValues. If it matches no entry, the summary stays empty.
		String menuText = "";
		for (int i = 0, len = effectValues.length; i < len; ++i) {
			if (effect.equals(effectValues[i])) {
				menuText = effectLabels[i];
				break;
			}
		}
		effectsPref.setSummary(menuText);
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
		boolean result = true;
		// Only the six checkboxes registered in onCreate use this listener, which is why newValue
		// can be cast to Boolean here.
		Boolean on = (Boolean) newValue;
		// Each branch sets its box and saves the same value. Because result is true on every path,
		// the preference always accepts the change.
		if (preference == leftScreenPref) {
			leftScreenPref.setChecked(on);
			AppPreferences.getInstance().setShowLeftScreen(on);
		} else if (preference == blurPref) {
			blurPref.setChecked(on);
			AppPreferences.getInstance().setDrawerBackgroundBlurEnabled(on);
		} else if (preference == wallpaperScrollPref) {
			wallpaperScrollPref.setChecked(on);
			AppPreferences.getInstance().setWallpaperScrollEnabled(on);
		} else if (preference == hotseatTitlePref) {
			hotseatTitlePref.setChecked(on);
			AppPreferences.getInstance().setShowHotseatTitle(on);
		} else if (preference == hotseatBgPref) {
			hotseatBgPref.setChecked(on);
			AppPreferences.getInstance().setShowHotseatBg(on);
		} else if (preference == folderBgPref) {
			folderBgPref.setChecked(on);
			AppPreferences.getInstance().setShowFolderBg(on);
		}
		return result;
	}

	@Override
	public final boolean onPreferenceTreeClick(
			final PreferenceScreen preferenceScreen,
			final Preference preference) {
		String key = preference.getKey();
		Intent intent = new Intent();
		// The codes 1004, 1006 and 1001 go to AdvancedActivity as "advanced_item" for grid,
		// swipe_down and effects; any other key opens nothing.
		if ("grid".equals(key)) {
			intent.putExtra("advanced_item", 1004);
			host().openActivity(AdvancedActivity.class, intent);
		} else if ("swipe_down".equals(key)) {
			intent.putExtra("advanced_item", 1006);
			host().openActivity(AdvancedActivity.class, intent);
		} else if ("effects".equals(key)) {
			intent.putExtra("advanced_item", 1001);
			host().openActivity(AdvancedActivity.class, intent);
		}
		// Every tap is reported as handled, whatever its key.
		return true;
	}
}
