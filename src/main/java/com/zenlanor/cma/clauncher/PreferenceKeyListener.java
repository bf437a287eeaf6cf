/*
 * Key listener for the fragment's preference list that looks up the selected item on each key. It
 * always returns false, so every key event goes on to the list's normal key handling.
 */
package com.zenlanor.cma.clauncher;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

final class PreferenceKeyListener implements View.OnKeyListener {
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        Object obj = ((PreferenceFragment) (owner)).listView.getSelectedItem();
        if (obj instanceof Preference) {
            ((PreferenceFragment) (owner)).listView.getSelectedView();
        }
        return false;
    }

    PreferenceKeyListener(final PreferenceFragment fragment) {
        owner = fragment;
    }

    final PreferenceFragment owner;
}
