/*
 * Runnable that tells the fragment's list view a focusable view is available, offering the list
 * view itself as the view to focus.
 */
package com.zenlanor.cma.clauncher;

final class PreferenceFocusRunnable implements Runnable {
    public final void run() {
        ((PreferenceFragment) (owner)).listView.focusableViewAvailable(((PreferenceFragment) (owner)).listView);
    }

    PreferenceFocusRunnable(final PreferenceFragment fragment) {
        owner = fragment;
    }

    final PreferenceFragment owner;
}
