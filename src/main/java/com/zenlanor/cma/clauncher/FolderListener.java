/*
 * Callbacks a FolderInfo sends to its listeners when its contents or title change.
 */
package com.zenlanor.cma.clauncher;

interface FolderListener {
    void onFolderChanged();
    void onItemAdded(ItemInfo item);
    void onItemRemoved(ItemInfo item);
    void onTitleChanged(CharSequence title);
}
