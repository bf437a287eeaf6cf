/*
 * Writes a new item row through the ContentResolver, then records the item in LauncherModel's
 * static collections. Every item goes into itemsById, and its item type decides which other
 * collection it joins. The insert is tried before the model is touched, and any exception from it
 * is swallowed, so the model is updated whether or not the write succeeded.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;

final class AddItemTask implements Runnable {
  final ContentResolver resolver;
  final boolean useHotseatUri;
  final ContentValues values;
  final ItemInfo item;
  
  AddItemTask(ContentResolver resolver, ContentValues values,
      ItemInfo item) {
    this.resolver = resolver;
    // This constructor fixes the flag at false, so run always inserts through
    // CONTENT_URI_NO_NOTIFICATION.
    this.useHotseatUri = false;
    this.values = values;
    this.item = item;
  }

  @Override
  public final void run() {
    try {
      resolver.insert((useHotseatUri ? ContentUriBuilder.CONTENT_URI
          : ContentUriBuilder.CONTENT_URI_NO_NOTIFICATION), values);
    } catch (Exception e) {
    }
    
    // An id already in itemsById throws here, before any collection is changed.
    if (LauncherModel.itemsById.containsKey(item.id)) {
      // every new item must have an id that is not yet in the model
      throw new RuntimeException("Error: ItemInfo id (" + item.id
          + ") passed to addItemToDatabase already exists." + item.toString());
    }

    LauncherModel.itemsById.put(item.id, item);
    // containers: -100 desktop, -101 hotseat
    switch (item.itemType) {
      // Types 0 and 1 join workspaceItems only when their container is -100 or -101. Folder
      // contents are kept out of that list.
      case 0:
      case 1:
        if (item.container == -100L
            || item.container == -101L) {
          LauncherModel.workspaceItems.add(item);
        }
        break;
      case 2:
        // A folder is also indexed in foldersById, whatever its container is.
        LauncherModel.foldersById.put(item.id, (FolderInfo) item);
        if (item.container == -100L
            || item.container == -101L) {
          LauncherModel.workspaceItems.add(item);
        }
        break;
      case 5:
        // Type 5 joins workspaceItems without any container check.
        LauncherModel.workspaceItems.add(item);
        break;
      case 4:
        LauncherModel.appWidgetInfos.add((LauncherAppWidgetInfo) item);
        break;
      case 7:
        LauncherModel.cmaWidgetInfos.add((CmaWidgetInfo) item);
        break;
      default:
        break;
    }
  }
}
