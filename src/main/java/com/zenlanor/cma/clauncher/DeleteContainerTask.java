/*
 * Deletes a folder's row and every row whose container equals the folder id, and drops the folder
 * from all model collections. The folder's children are then removed from itemsById and
 * dirtyItems. The cast requires a FolderInfo2 at runtime.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;

/**
 * Remove the specified folder and its contents from the database
 */
final class DeleteContainerTask implements Runnable {
  final ContentResolver resolver;
  final FolderInfo folder;
  
  DeleteContainerTask(ContentResolver resolver, FolderInfo folder) {
    this.resolver = resolver;
    this.folder = folder;
  }

  @Override
  public final void run() {
    resolver.delete(ContentUriBuilder.getContentUri(folder.id), null, null);
    LauncherModel.itemsById.remove(folder.id);
    LauncherModel.foldersById.remove(folder.id);
    LauncherModel.dirtyItems.remove(folder);
    LauncherModel.workspaceItems.remove(folder);
    // The contents are deleted without notification, in a single statement matching the container
    // column.
    resolver.delete(ContentUriBuilder.CONTENT_URI_NO_NOTIFICATION,
        "container=" + folder.id, null);

    // clear contents of folder from the model
    FolderInfo2 f2 = (FolderInfo2) folder;
    for (ItemInfo tmp : f2.children) {
      LauncherModel.itemsById.remove(tmp.id);
      LauncherModel.dirtyItems.remove(tmp);
    }
  }
}
