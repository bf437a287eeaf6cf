/*
 * Deletes the item's row at the given uri, ignoring any exception, then removes the item from the
 * model. The collection it leaves first depends on its type. Every type then leaves itemsById and
 * dirtyItems.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Removes an item from the database and from the in-memory model
 */
final class DeleteItemTask implements Runnable {
  final ContentResolver resolver;
  final Uri uri;
  final ItemInfo item;
  
  DeleteItemTask(ContentResolver resolver, Uri uri, ItemInfo item) {
    this.resolver = resolver;
    this.uri = uri;
    this.item = item;
  }

  @Override
  public final void run() {
    try {
      resolver.delete(uri, null, null);
    } catch (Exception e) {
    }
    
    switch (item.itemType) {
      case 4:
        LauncherModel.appWidgetInfos.remove((LauncherAppWidgetInfo) item);
        break;
      // Only the folder itself is removed; its children stay in the model.
      case 2:
        LauncherModel.foldersById.remove(Long.valueOf(item.id));
        LauncherModel.workspaceItems.remove(item);
        break;
      case 7:
        LauncherModel.cmaWidgetInfos.remove((CmaWidgetInfo) item);
        break;
      case 0:
      case 1:
      // Types 0, 1 and 5 live only in workspaceItems apart from the two maps below.
      case 5:
        LauncherModel.workspaceItems.remove(item);
        break;
      default:
        break;
    }
    LauncherModel.itemsById.remove(Long.valueOf(item.id));
    LauncherModel.dirtyItems.remove(item);
  }
}
