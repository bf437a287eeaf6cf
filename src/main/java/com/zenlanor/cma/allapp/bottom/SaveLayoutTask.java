/*
 * Undoes classification and rewrites the drawer's stored layout from scratch. doInBackground moves
 * the apps of classify folders back to the top level and keeps every other folder with its apps.
 * It sorts folders and apps, deletes all rows under FavoritesContract.CONTENT_URI, and inserts
 * folder rows, then folder contents, then loose apps. The provider then reloads its database, and
 * onPostExecute reloads the launcher model on the main thread; onPreExecute shows the loading bar
 * and locks clicks beforehand.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.DrawerFolderInfo;
import com.zenlanor.cma.clauncher.FavoritesContract;
import com.zenlanor.cma.clauncher.FolderInfo;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

final class SaveLayoutTask extends AsyncTask<Object, AppSortData, Object> {

    final AllAppBottomMenu menu;

    SaveLayoutTask(AllAppBottomMenu tb) {
        menu = tb;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        final Launcher launcher = menu.launcher;
        Map<Long, TitledItemInfo> itemsMap = ItemDatabase.getItemsMap();
        AppSortData appSortData = new AppSortData();
        final ArrayList<AppInfo> apps = appSortData.apps;
        final ArrayList<AppGroup> folders = appSortData.groups;
        for (TitledItemInfo item : itemsMap.values()) {
            if (item instanceof AppInfo) {
                apps.add((AppInfo) item);
            } else if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                if (folder.isClassifyFolder) {
                    // Locked apps whose container is this folder are appended to its item list
                    // first, so they move to the top level too and keep their locked state as
                    // hide=1.
                    ArrayList<AppInfo> folderItems = ((DrawerFolderInfo) folder).items;
                    ArrayList<AppInfo> la = launcher.getModel().allAppsList.data;
                    for (int i = 0; i < la.size(); i++) {
                        AppInfo info = la.get(i);
                        if (info.isLocked && info.container == folder.id) {
                            folderItems.add(info);
                        }
                    }
                    for (int i = 0; i < folderItems.size(); i++) {
                        apps.add(folderItems.get(i));
                    }
                } else {
                    // Folders that are not classify folders survive. The group is added before its
                    // apps are filled in, and isClassifyFolder is forced to false.
                    AppGroup group = new AppGroup();
                    group.title = folder.title == null ? "" : folder.title
                            .toString();
                    group.isClassifyFolder = false;
                    folders.add(group);

                    ArrayList<AppInfo> folderItems = ((DrawerFolderInfo) folder).items;
                    ArrayList<AppInfo> la = launcher.getModel().allAppsList.data;
                    for (int i = 0; i < la.size(); i++) {
                        AppInfo info = (AppInfo) la.get(i);
                        if (info.isLocked && info.container == folder.id) {
                            folderItems.add(info);
                        }
                    }

                    for (int i = 0; i < folderItems.size(); i++) {
                        AppInfo info = folderItems.get(i);
                        group.addApp(info);
                    }
                }
            }
        }

        if (!folders.isEmpty()) {
            folders.trimToSize();
        }
        apps.trimToSize();

        final Comparator<AppInfo> c = LauncherModel.APP_NAME_COMPARATOR;
        final Collator collator = Collator.getInstance();

        // GroupNameComparator is given a Collator for the default locale to order the groups,
        // while loose apps use the launcher's name comparator.
        Collections.sort(appSortData.groups, new GroupNameComparator(appSortData,
                collator));
        Collections.sort(appSortData.apps, c);

        ContentResolver contentResolver = menu.launcher.getContentResolver();

        // Every existing row is deleted before inserting, so the inserts below form the complete
        // new layout.
        contentResolver.delete(FavoritesContract.CONTENT_URI, null, null);

        // Top-level entries share one running index: non-empty groups first, then the loose apps.
        int index = 0;
        int i = 0;
        ArrayList<AppGroup> fi = appSortData.groups;
        for (int j = fi.size(); i < j; i++) {
            AppGroup folder = fi.get(i);
            // Empty groups get no row and keep whatever id they had; the content loop below builds
            // no app rows for them, so that id is never written.
            if (folder.apps.isEmpty()) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put("app_index", index++);
            values.put("title", folder.title);
            // Folder rows get item_type 1 and container -200, the same container the loose apps
            // use below. The row id the provider returns becomes the container of the folder's
            // apps.
            values.put("item_type", 1);
            values.put("container", -200);
            values.put("hide", 0);
            values.put("is_classify_folder", folder.isClassifyFolder ? 1 : 0);
            Uri res = contentResolver
                    .insert(FavoritesContract.CONTENT_URI, values);
            folder.id = ContentUris.parseId(res);
        }
        // Apps inside a folder are numbered from 0 within that folder, independent of the
        // top-level index.
        i = 0;
        for (int j = fi.size(); i < j; i++) {
            AppGroup folder = fi.get(i);
            ArrayList<AppInfo> folderItems = folder.apps;
            ContentValues[] allValues = new ContentValues[folderItems.size()];

            int idx = 0;
            while (idx < folderItems.size()) {
                AppInfo item = folderItems.get(idx);
                ContentValues values = new ContentValues();
                values.put("app_index", idx);
                values.put("package_name", item.getPackageName());
                values.put("class_name", item.getClassName());
                if (item.title != null) {
                    values.put("title", item.title.toString());
                }
                values.put("item_type", 0);
                values.put("container", folder.id);
                values.put("hide", item.isLocked ? 1 : 0);
                values.put("is_new_install", item.isNew ? 1 : 0);
                allValues[idx] = values;
                idx++;
            }
            contentResolver.bulkInsert(FavoritesContract.CONTENT_URI,
                    allValues);
        }
        ArrayList<AppInfo> sortedApps = appSortData.apps;
        ContentValues[] allValues = new ContentValues[sortedApps.size()];
        // Loose apps continue the folder numbering: with three non-empty folders at 0, 1 and 2,
        // the first loose app gets app_index 3.
        int idx = index;
        i = 0;
        for (int j = sortedApps.size(); i < j; i++) {
            AppInfo item = sortedApps.get(i);
            ContentValues values = new ContentValues();
            values.put("app_index", idx++);
            values.put("package_name", item.getPackageName());
            values.put("class_name", item.getClassName());
            // The hide column mirrors isLocked and is_new_install mirrors isNew; the title column
            // is written only when the app has a title.
            if (item.title != null) {
                values.put("title", item.title.toString());
            }
            values.put("item_type", 0);
            values.put("container", -200);
            values.put("hide", item.isLocked ? 1 : 0);
            values.put("is_new_install", item.isNew ? 1 : 0);
            allValues[i] = values;
        }
        contentResolver.bulkInsert(FavoritesContract.CONTENT_URI, allValues);

        ((LauncherApplication) menu.launcher.getApplicationContext())
                .getProvider().reloadDatabase();
        return appSortData;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Reloads the model on the main thread after the rows are rewritten; the returned data is
        // not read.
        menu.launcher.getModel().reload(menu.launcher);
    }

    @Override
    protected final void onPreExecute() {
        menu.launcher.mAppsCustomizeHost.showLoadingBar();
        menu.launcher.mAppsCustomizeContent.lockClicks();
    }

}
