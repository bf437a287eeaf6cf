/*
 * Persists each shortcut key as a "package,class" string in the "configs" preferences, next to a
 * version marker. open must run before any other instance method, since all of them use the
 * preferences or editor it sets. findKey maps a component back to its key using a list built once
 * by getAll on first call; later putEntry calls do not change that cached list.
 */
package com.zenlanor.cma.adapt;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;

public enum ShortcutStore {

	INSTANCE;

	private final String prefsName = "configs";
	private final String separator = ",";
	private final String versionKey = "version";
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ArrayList<ShortcutEntry> entries;

	public final void open(Context ctx) {
		// Mode 0 is MODE_PRIVATE.
		prefs = ctx.getSharedPreferences(prefsName, 0);
		editor = prefs.edit();
	}

	public final void markVersion() {
		editor.putInt(versionKey, 1);
		editor.commit();
	}

	public final boolean needsUpgrade() {
		// True when no version was ever written (default -1) or the stored value is anything other
		// than 1.
		return (1 != prefs.getInt(versionKey, -1));
	}

	public final ShortcutEntry getEntry(String k) {
		ShortcutEntry r = null;
		final String data = prefs.getString(k, "n/a");

		// "n/a" marks a missing key; otherwise the split gives package then class, e.g.
		// "a.b,a.b.C" yields ["a.b", "a.b.C"].
		if (!data.equalsIgnoreCase("n/a")) {
			final String[] params = data.split(separator);
			r = new ShortcutEntry();
			r.key = k;
			r.packageName = params[0];
			r.className = params[1];
		}
		return r;
	}

	public final void putEntry(String k, String pkgName, String clsName) {
		editor.putString(k, pkgName + separator + clsName);
		editor.commit();
	}

	private ArrayList<ShortcutEntry> getAll() {
		final ArrayList<ShortcutEntry> r = new ArrayList<ShortcutEntry>(16);

		r.add(getEntry("dial"));
		r.add(getEntry("people"));
		r.add(getEntry("mms"));
		r.add(getEntry("browser"));
		r.add(getEntry("camera"));
		r.add(getEntry("gallery"));
		r.add(getEntry("music"));
		r.add(getEntry("setting"));
		r.add(getEntry("calculator"));
		r.add(getEntry("clock"));
		r.add(getEntry("download"));
		r.add(getEntry("calendar"));
		r.add(getEntry("email"));
		r.add(getEntry("search"));
		r.add(getEntry("video"));
		r.add(getEntry("beautify"));
		// Drops the nulls that getEntry returns for keys never stored.
		r.removeAll(Collections.singleton(null));
		return r;
	}

	public static final boolean isAllApps(Object o) {
		// Matches only the launcher item whose key is "allapp".
		return (o instanceof ShortcutInfo && "allapp"
				.equals(((ShortcutInfo) o).key));
	}

	public final String findKey(String pkgName, String clsName) {
		if (null == pkgName || null == clsName)
			return null;

		if (null == entries) {
			entries = getAll();
		}

		final ArrayList<ShortcutEntry> shortcuts = entries;

		for (int i = 0; i < shortcuts.size(); i++) {

			final ShortcutEntry e = shortcuts.get(i);

			// Matching ignores case in both names.
			if (pkgName.equalsIgnoreCase(e.packageName)
					&& clsName.equalsIgnoreCase(e.className)) {
				return e.key;
			}
		}
		return null;
	}

}
