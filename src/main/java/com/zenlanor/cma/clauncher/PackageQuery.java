/*
 * Finds the launcher entry activities of one package by resolving an intent with the main action
 * and launcher category through the package manager.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the launcher activities of one package.
 */
final class PackageQuery {

    private PackageQuery() {
    }

    static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this, the query would return the launcher activities of every installed app.
        mainIntent.setPackage(packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        // A null result becomes an empty list, so callers can iterate without a null check.
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }
}
