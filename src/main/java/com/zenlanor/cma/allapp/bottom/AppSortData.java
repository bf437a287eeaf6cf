package com.zenlanor.cma.allapp.bottom;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

/**
 * The drawer as the default layout rebuilds it: the folders kept and the apps left at the top.
 */
final class AppSortData {

    /**
     * The caller fills both lists; they start empty.
     */
    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    final ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
}
