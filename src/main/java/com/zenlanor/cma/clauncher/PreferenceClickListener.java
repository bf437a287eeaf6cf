/*
 * Callback contract for a click on a preference inside a preference screen's tree.
 */
package com.zenlanor.cma.clauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

interface PreferenceClickListener {
    boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference);
}
