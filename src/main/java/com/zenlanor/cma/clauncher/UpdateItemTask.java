package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

/**
 * Writes one item's values to the database, then keeps the model's workspaceItems list consistent
 * with the item's container.
 */
final class UpdateItemTask implements Runnable {
  final ContentResolver resolver;
  final Uri uri;
  final ContentValues values;
  final long itemId;
  final ItemInfo item;
  final String caller;
  
  UpdateItemTask(ContentResolver resolver, Uri uri, ContentValues values, long itemId, ItemInfo item,
      String caller) {
    this.resolver = resolver;
    this.uri = uri;
    this.values = values;
    this.itemId = itemId;
    this.item = item;
    this.caller = caller;
  }

  @Override
  public final void run() {
    try {
      // A failed update is swallowed, so the model is still adjusted even if the row was not
      // written.
      resolver.update(uri, values, null, null);
    } catch (Exception e) {
    }
    
    // Items unknown to the model need no list bookkeeping.
    ItemInfo modelItem = LauncherModel.itemsById.get(itemId);
    if (modelItem == null) {
      return;
    }
    // We are using a hashmap to make the lookup efficient. But
    // make sure that you pass the right object.
    if (item != modelItem) {
      // the modelItem needs to match up perfectly with item if
      // our model is to be consistent with the database
      Log.e(
          "Launcher.Model",
          "item: "
              + ((item != null) ? item.toString() : "null")
              + " modelItem: "
              + ((modelItem != null) ? modelItem.toString() : "null")
              + "Error: ItemInfo passed to " + caller + " doesn't match original");
    } else {
      // we modify the hashmap for the item in order to update, but
      // for items on the desktop (-100) or hotseat (-101), we also have
      // to make sure that it is moved to the right arraylist
      if (modelItem.container != -100L
          && modelItem.container != -101L) {
        // Items inside a folder or other container leave the top-level workspace list; remove on
        // an absent item does nothing.
        LauncherModel.workspaceItems.remove(modelItem);
      } else {
        // The contains check keeps the list free of duplicates when an item is updated twice on
        // the desktop.
        if (LauncherModel.workspaceItems.contains(modelItem) == false) {
          LauncherModel.workspaceItems.add(modelItem);
        }
      }
    }
  }
}
