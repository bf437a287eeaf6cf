package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Listener of the search panel inside the privacy app list. Confirming makes the picked apps the
 * new set of hidden apps and reports what changed.
 */
final class AppLayoutCallback implements SearchCallback {
    final SelectAppList2 list;

    AppLayoutCallback(SelectAppList2 list) {
        this.list = list;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final boolean shouldManageConfirm() {
        // Confirming with nothing picked is allowed: it unhides every app.
        return false;
    }

    @Override
    public final void onSelectionChanged(int selectedCount, int selectionLimit) {
    }

    @Override
    public final void onCancel() {
        SelectAppList2.hideSearchLayout(list);
    }

    @Override
    public final void onConfirm(ArrayList<AppInfo> selectedApps, CharSequence title) {
        // No earlier list means nothing was hidden, so every pick counts as newly hidden.
        ArrayList<AppInfo> previous = list.selectedApps != null ? list.selectedApps : new ArrayList<AppInfo>();
        // Apps hidden before but not picked now are shown again; picks that were not hidden before
        // are newly hidden.
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>();
        for (AppInfo app : previous) {
            if (!selectedApps.contains(app)) {
                shown.add(app);
            }
        }
        ArrayList<AppInfo> hidden = new ArrayList<AppInfo>();
        for (AppInfo app : selectedApps) {
            if (!previous.contains(app)) {
                hidden.add(app);
            }
        }
        // The listener hears only real changes; confirming the same set tells it nothing.
        if (list.listener != null && (shown.size() > 0 || hidden.size() > 0)) {
            list.listener.onAppsChanged(shown, hidden);
        }
        // A copy, so the panel's list can change later without changing the hidden set.
        list.selectedApps = new ArrayList<AppInfo>(selectedApps);
        list.setApps(list.selectedApps);
        SelectAppList2.hideSearchLayout(list);
    }

    @Override
    public final void onHide(boolean animated) {
        list.toolbarView.setVisibility(android.view.View.VISIBLE);
    }
}
