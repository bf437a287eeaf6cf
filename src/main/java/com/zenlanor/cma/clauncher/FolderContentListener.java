package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Told by the app picker of a folder how many apps are picked, when the picker is left, and which
 * apps the folder holds once the pick is confirmed.
 */
public interface FolderContentListener {

    /** The number of picked apps changed. */
    void onCountChanged(int selected, int max);

    /** The picker was left without a change. */
    void onContentChanged();

    /** The pick was confirmed with these apps. */
    void onItemsChanged(ArrayList<AppInfo> apps);
}
