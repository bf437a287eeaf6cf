/*
 * Shows the page-hint popup over the all-apps view when the view is ready, and marks the hint as
 * seen.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppPreferences;

final class CheckAndShowAdRunnable
implements Runnable {
    final AppsCustomizePagedView view;

    CheckAndShowAdRunnable(AppsCustomizePagedView pagedView) {
        this.view = pagedView;
    }

    @Override
    public final void run() {
        // Every condition must hold: data loaded, at least four child pages, all apps visible, the
        // host not opening and no popup shown; otherwise nothing happens.
        if (this.view.isDataReady() && this.view.getChildCount() >= 4 && this.view.launcher.isAllAppsVisible() && !this.view.launcher.mAppsCustomizeHost.isOpening() && this.view.launcher.getPopupContainer() == null) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            if (appPreferences.isIndicatorCling()) {
                // The preference flag is cleared before the popup opens, so later runs skip it.
                appPreferences.disableIndicatorCling();
                this.view.launcher.showPopup(new PageHintView(this.view.launcher));
            }
        }
    }
}
