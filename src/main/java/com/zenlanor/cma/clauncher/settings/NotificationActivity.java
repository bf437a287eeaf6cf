package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.SelectAppList;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification badge settings, shown by NotificationPrefsFragment, with the white list of apps
 * whose notifications count as badges (dialog 1001): the user picks the apps in a SelectAppList
 * and the choice is stored as comma-separated package names, the names BadgeNotificationListener
 * matches.
 */
public class NotificationActivity extends SettingsPageActivity {
    static final int DIALOG_WHITE_LIST = 1001;

    /** Package names of the white-listed apps. */
    final List<String> whiteList = new ArrayList<String>();
    SelectAppList selectAppList;
    private SelectAppListDialog whiteListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage(new NotificationFinishListener(this)).setText(R.string.notification_counter);

        String stored = AppPreferences.getInstance().getNotificationWhiteList();
        // An empty or missing stored list leaves the white list empty; split would otherwise give
        // one empty name.
        if (!TextUtils.isEmpty(stored)) {
            // Names are taken as stored, with no trimming and no removal of duplicates.
            for (String component : stored.split(",")) {
                whiteList.add(component);
            }
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment, new NotificationPrefsFragment(this)).commit();
        // Missed-call and SMS badges need these permissions; the user is told once the screen is up.
        findViewById(R.id.settings_layout).post(new NotificationPermissionChecker(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != DIALOG_WHITE_LIST) {
            return super.onCreateDialog(id);
        }
        // Inflated with no parent; the dialog gives the list its place.
        selectAppList = (SelectAppList) LayoutInflater.from(this).inflate(R.layout.white_list_dialog, null);
        ArrayList<AppInfo> selected = new ArrayList<AppInfo>();
        ArrayList<AppInfo> others = new ArrayList<AppInfo>();
        LauncherApplication app = (LauncherApplication) getApplication();
        // Before the model exists, both lists stay empty and the dialog offers no apps.
        if (app.model != null) {
            for (AppInfo info : app.model.allAppsList.data) {
                if (whiteList.contains(info.getPackageName())) {
                    selected.add(info);
                } else {
                    others.add(info);
                }
            }
        }
        // Every app may be picked, so the cap is the total app count.
        selectAppList.maxCount = selected.size() + others.size();
        selectAppList.setCallback(new NotificationLoadCallback(this, getString(R.string.choose_apps_tip_number)));
        selectAppList.setApps(selected, others);
        whiteListDialog = new SelectAppListDialog(this, selectAppList,
                (ViewGroup) findViewById(R.id.settings_layout));
        return whiteListDialog;
    }

    /**
     * Stores the apps picked in the white list; the list is written on a worker thread.
     */
    final void onLoadComplete(ArrayList<AppInfo> apps) {
        // The in-memory list is emptied at once; the new choice reaches storage through the worker
        // thread.
        whiteList.clear();
        new NotificationSaveThread(this, "save_white_list", apps).start();
    }

    /**
     * Closes the white list; it is built again from the stored list when opened next.
     */
    final void dismissWhiteList() {
        // removeDialog drops the cached dialog, so the next showDialog calls onCreateDialog and
        // builds the lists again.
        removeDialog(DIALOG_WHITE_LIST);
        whiteListDialog = null;
        selectAppList = null;
    }
}
