/*
 * Keeps up to eight component names, newest first, in a static list. The list is loaded lazily
 * from the recent apps preference on the first push or remove, and written back after each change.
 * Null components, and components whose package equals the fixed package name, are ignored by both
 * operations.
 */
package com.zenlanor.cma.support;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.AppPreferences;

import java.util.LinkedList;

/**
 * Most recently used components, newest first, kept as a comma separated list in the preferences.
 */
public final class RecentComponents {
    private static LinkedList<ComponentName> recentComponents;
    public static boolean loaded = true;

    private static void loadRecent() {        
        recentComponents = new LinkedList<ComponentName>();        
        String recentAppsValue = AppPreferences.getInstance().getRecentApps();
        if (!TextUtils.isEmpty(recentAppsValue)) {
            // Entries that do not parse as a flattened component name are dropped. Saved strings
            // end with a comma, which split discards as a trailing empty field.
            String[] theApps = recentAppsValue.split(",");
            for (String acomp : theApps) {
                ComponentName theApp = ComponentName.unflattenFromString(acomp);
                if (theApp != null)
                    recentComponents.add(theApp);
            }
        }
        loaded = true;
    }

    private static void saveRecent() {
        if (recentComponents.size() == 0)
            AppPreferences.getInstance().setRecentApps("");
        else {
            String recentAppsValue = "";
            for (ComponentName recentCom : recentComponents) {
                String flattenToString = recentCom.flattenToString();
                // Each entry is followed by a comma, so two components are stored as
                // "first,second," with a trailing comma.
                recentAppsValue += flattenToString + ",";
            }
            AppPreferences.getInstance().setRecentApps(recentAppsValue);
            loaded = true;
        }
    }

    public static void pushRecent(ComponentName component) {
        if (recentComponents == null) {
            loadRecent();
        }
        if (component != null && !TextUtils.equals(component.getPackageName(),
                "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro")) {
            // Removing and then re-adding at index 0 moves an existing entry to the front instead
            // of duplicating it. The break ends iteration right after the removal.
            for (ComponentName c : recentComponents) {
                if (component.equals(c)) {
                    recentComponents.remove(c);
                    break;
                }
            }
            recentComponents.add(0, component);
            // At most one entry is added per call, so dropping the last one keeps the size at
            // eight or fewer.
            if (recentComponents.size() > 8) {
                recentComponents.removeLast();
            }
            saveRecent();
        }
    }
    
    public static void removeRecent(ComponentName component) {
        if (recentComponents == null) {
            loadRecent();
        }
        if (component != null && !TextUtils.equals(component.getPackageName(),
                "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro")) {
            for (ComponentName c : recentComponents) {
                if (component.equals(c)) {
                    recentComponents.remove(c);
                    break;
                }
            }
            saveRecent();
        }
    }
}
