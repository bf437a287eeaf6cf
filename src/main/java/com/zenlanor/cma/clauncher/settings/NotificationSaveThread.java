package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

/**
 * Saves the notification white list on a background thread. It adds each package name (the name
 * BadgeNotificationListener matches a notification by) to activity.whiteList and stores them all as
 * one comma-separated string.
 */
final class NotificationSaveThread extends Thread {
    final NotificationActivity activity;
    final ArrayList entries;

    NotificationSaveThread(NotificationActivity activity, String name, ArrayList entries) {
        super(name);
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public final void run() {
        super.run();
        String whiteNotificationList = "";
        // Every entry must be an AppInfo; anything else throws a ClassCastException here.
        for (int i = 0; i < entries.size(); i++) {
            AppInfo info = (AppInfo) entries.get(i);
            String cn = info.getPackageName();
            activity.whiteList.add(cn);
            whiteNotificationList += (cn + ",");
        }

        // Drops the trailing comma. For entries a and b, "a,b," becomes "a,b". An empty list
        // stores an empty string.
        if(whiteNotificationList.length() > 0) {
            whiteNotificationList = whiteNotificationList.substring(0, whiteNotificationList.lastIndexOf(","));
        }
        AppPreferences.getInstance().setNotificationWhiteList(
                whiteNotificationList);
    }
}
