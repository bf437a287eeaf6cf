package com.zenlanor.cma.allapp.bottom;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

/**
 * A drawer folder as the drawer's sorting builds it anew: its title, its category and its apps.
 */
public final class AppGroup {

    /** The row id, once the folder is stored. */
    public long id = -1L;

    public String title = "";

    /** The category the folder stands for; null for a folder the user made. */
    public String tag;

    /**
     * Set for folders made from a category. GroupComparator puts these after the user's own
     * folders.
     */
    public boolean isClassifyFolder;

    /** The folder's place in the drawer before the sorting. */
    public int rank;

    public final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    /** Adds the app once. */
    public final void addApp(AppInfo app) {
        // contains uses AppInfo.equals, and the search is linear in the folder's size.
        if (!apps.contains(app)) {
            apps.add(app);
        }
    }
}
