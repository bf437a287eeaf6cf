/*
 * Holds the outcome of automatic sorting and writes it over the whole favorites table. Folder rows
 * go first, each followed by a bulk insert of its apps, then all loose apps go in one bulk insert.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.FavoritesContract;

import java.util.ArrayList;

/**
 * The drawer as the automatic sorting made it: its folders, each with its apps, then the apps left
 * at the top.
 */
final class AppListResult {

    final ArrayList<AppGroup> groups;
    final ArrayList<AppInfo> apps;

    AppListResult(ArrayList<AppGroup> groups, ArrayList<AppInfo> apps) {
        this.groups = groups;
        this.apps = apps;
    }

    /**
     * Writes the drawer anew: every row is deleted, then the non-empty folders take the first
     * places, their apps the places inside them, and the loose apps the places after the folders.
     */
    final void apply(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A delete with a null selection clears every row, so after the inserts below they are the
        // whole drawer.
        resolver.delete(FavoritesContract.CONTENT_URI, null, null);
        // index rises once per non-empty folder, even when its insert fails. For example, folder A
        // with 3 apps, an empty folder B and folder C with 1 app give A place 0 and C place 1, and
        // the loose apps take places 2, 3 and so on.
        int index = 0;
        for (AppGroup group : groups) {
            if (group.apps.isEmpty()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("app_index", index++);
            values.put("title", group.title);
            values.put("item_type", 1);
            // -200 is the container value AppInfo gives to the drawer itself.
            values.put("container", -200);
            values.put("hide", 0);
            values.put("is_classify_folder", group.isClassifyFolder ? 1 : 0);
            Uri row = resolver.insert(FavoritesContract.CONTENT_URI, values);
            // With no row there is no id, so this folder's apps are not written at all.
            if (row == null) {
                continue;
            }
            // The new row id becomes the container of the folder's apps, whose places start again
            // at 0 inside the folder.
            group.id = ContentUris.parseId(row);
            ContentValues[] rows = new ContentValues[group.apps.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = appValues(group.apps.get(i), i, group.id);
            }
            resolver.bulkInsert(FavoritesContract.CONTENT_URI, rows);
        }
        ContentValues[] rows = new ContentValues[apps.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = appValues(apps.get(i), index + i, -200L);
        }
        resolver.bulkInsert(FavoritesContract.CONTENT_URI, rows);
    }

    private static ContentValues appValues(AppInfo app, int index, long container) {
        ContentValues values = new ContentValues();
        values.put("app_index", index);
        values.put("package_name", app.getPackageName());
        values.put("class_name", app.getClassName());
        if (app.title != null) {
            values.put("title", app.title.toString());
        }
        values.put("item_type", 0);
        values.put("container", container);
        values.put("hide", app.isLocked ? 1 : 0);
        values.put("is_new_install", app.isNew ? 1 : 0);
        return values;
    }
}
