/*
 * Reacts to the app-selection list of a folder: it shows the selection count in the list's title
 * and closes the list once the content or items change.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class FolderNameFormatListener
        implements FolderContentListener {

    final Folder folder;

    final String format;

    FolderNameFormatListener(Folder folder1, String s) {
        super();
        folder = folder1;
        format = s;
    }

    public final void onCountChanged(int i, int j) {
        // The format gets both counts as Integers in order; with a format such as "%d/%d",
        // arguments 3 and 10 give "3/10".
        String s = String.format(format, new Object[] { Integer.valueOf(i), Integer.valueOf(j) });
        folder.selectAppList.setTitle(s);
    }

    public final void onContentChanged() {
        folder.closeSelectApp();
    }

    public final void onItemsChanged(ArrayList<AppInfo> arraylist) {
        // The folder's items are updated before the list closes.
        folder.updateItems(arraylist);
        folder.closeSelectApp();
    }
}
