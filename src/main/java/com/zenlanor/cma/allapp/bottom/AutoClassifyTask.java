/*
 * Sorts every drawer app into groups using rules loaded from AppGroupRules, then saves the
 * grouping and reloads the launcher. doInBackground collects loose apps and existing folders from
 * ItemDatabase. It files apps into the first 17 rules, first by exact package name and then by
 * regular expression, and merges a rule group into any folder with the same title. Apps that no
 * rule claims stay loose, sorted by name. onPreExecute shows the loading bar and locks clicks on
 * the main thread, and onPostExecute reloads the model there once the work is stored.
 */
package com.zenlanor.cma.allapp.bottom;

import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.DrawerFolderInfo;
import com.zenlanor.cma.clauncher.FolderInfo;
import com.zenlanor.cma.clauncher.ItemDatabase;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AutoClassifyTask extends AsyncTask<Object, AppListResult, Object> {

    final AllAppBottomMenu menu;

    AutoClassifyTask(AllAppBottomMenu mb) {
        menu = mb;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        final Launcher launcher = menu.launcher;
        // Only the first 17 rules are read, so the loaded array must hold at least that many or
        // the loop below throws.
        final GroupRule[] rules = AppGroupRules.load(launcher);
        final int groupCount = 17;
        final AppGroup[] specificGroups = new AppGroup[groupCount];
        // Builds one empty group per rule, flagged as a classify folder and carrying the rule's
        // title and category key.
        for (int i = 0; i < groupCount; i++) {
            specificGroups[i] = new AppGroup();
            specificGroups[i].title = rules[i].title;
            specificGroups[i].tag = rules[i].categoryKey;
            specificGroups[i].isClassifyFolder = true;
        }

        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(launcher.getModel().allAppsList.data.size());
        ArrayList<AppGroup> folders = new ArrayList<AppGroup>(10);
        Map<Long, TitledItemInfo> map = ItemDatabase.getItemsMap();
        for (TitledItemInfo item : map.values()) {
            if (item instanceof AppInfo) {
                apps.add((AppInfo) item);
            } else if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                AppGroup group = new AppGroup();
                group.title = folder.title == null ? "" : folder.title.toString();
                group.isClassifyFolder = folder.isClassifyFolder;
                group.tag = folder.categoryKey;
                group.rank = folder.rank;
                // Every FolderInfo here must be a DrawerFolderInfo, or the cast throws. Locked
                // model apps whose container is this folder's id are appended to the folder's own
                // item list, so they join the group alongside its stored items.
                ArrayList<AppInfo> folderItems = ((DrawerFolderInfo) folder).items;
                ArrayList<AppInfo> la = launcher.getModel().allAppsList.data;
                for (int i = 0, size = la.size(); i < size; i++) {
                    AppInfo info = la.get(i);
                    if (info.isLocked && info.container == folder.id) {
                        folderItems.add(info);
                    }
                }
                group.apps.addAll(folderItems);
                Collections.sort(group.apps, LauncherModel.APP_NAME_COMPARATOR);
                folders.add(group);
            }
        }

        if (!folders.isEmpty()) {
            folders.trimToSize();
            // Orders the existing folders with GroupComparator; the rule groups are appended after
            // them later, so folders lead the final result.
            Collections.sort(folders, new GroupComparator());
        }

        // First pass: matches exact package names, ignoring case. Walking j downward lets
        // apps.remove(j) drop a match without shifting any app still to be visited, and continue
        // nextApp moves on once one name matches.
        for (int i = 0; i < groupCount; i++) {
            nextApp: for (int j = apps.size() - 1; j >= 0; j--) {
                AppInfo info = apps.get(j);
                ArrayList<String> filteredPkgs = rules[i].packageNames;
                if (!filteredPkgs.isEmpty()) {
                    for (String pkg : filteredPkgs) {
                        if (pkg.equalsIgnoreCase(info.getPackageName())) {
                            specificGroups[i].addApp(info);
                            apps.remove(j);
                            continue nextApp;
                        }
                    }
                }
            }
        }

        // Second pass, over the apps the first pass left: each pattern must match the whole
        // package name, and the first hit files the app. An app listed by name in rule 3 is
        // already gone before rule 0's patterns run, and an app matching the patterns of rules 1
        // and 5 lands in rule 1.
        for (int i = 0; i < groupCount; i++) {
            for (int j = apps.size() - 1; j >= 0; j--) {
                AppInfo info = apps.get(j);
                for (String regex : rules[i].packagePatterns) {
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(info.getPackageName());
                    if (m.matches()) {
                        specificGroups[i].addApp(info);
                        apps.remove(j);
                        break;
                    }
                }
            }
        }

        // A folder whose title equals a rule group's title, ignoring case, takes that group's
        // apps, and the group is nulled so it is not emitted twice. The null check skips groups
        // already merged into an earlier folder; for example, folder "Games" absorbs a rule group
        // titled "games".
        for (int i = 0, size = folders.size(); i < size; i++) {
            for (int j = 0; j < groupCount; j++) {
                if (specificGroups[j] != null
                        && folders.get(i).title
                                .equalsIgnoreCase(specificGroups[j].title)) {
                    folders.get(i).apps.addAll(specificGroups[j].apps);
                    specificGroups[j] = null;
                }
            }
        }

        ArrayList<AppGroup> result = new ArrayList<AppGroup>(folders.size()
                + groupCount);
        // Every existing folder is kept, even an empty one; rule groups follow in rule order, and
        // only the non-empty ones.
        if (!folders.isEmpty()) {
            for (AppGroup ric : folders) {
                result.add(ric);
            }
        }

        for (int i = 0; i < groupCount; i++) {
            if (specificGroups[i] != null && !specificGroups[i].apps.isEmpty()) {
                result.add(specificGroups[i]);
            }
        }

        Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
        result.trimToSize();

        // The grouping is stored through AppListResult.apply, and the provider reloads its
        // database before the task returns, so onPostExecute reloads from the saved data.
        AppListResult box = new AppListResult(result, apps);
        box.apply(menu.launcher);
        ((LauncherApplication) menu.launcher.getApplicationContext())
                .getProvider().reloadDatabase();
        return box;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground returns; the result object itself is not
        // read.
        menu.launcher.getModel().reload(menu.launcher);
    }

    @Override
    protected final void onPreExecute() {
        menu.launcher.mAppsCustomizeHost.showLoadingBar();
        menu.launcher.mAppsCustomizeContent.lockClicks();
    }
}
