/*
 * Removes a batch of items from LauncherModel's shared static collections, then applies the
 * matching provider operations in one batch. The in-memory step chooses collections by itemType,
 * and every item, whatever its type, leaves itemsById and dirtyItems. The database step runs
 * afterwards, so a failing batch still leaves the items gone from memory.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

final class RemoveItemsRunnable implements Runnable {
    final ArrayList items;
    final ArrayList operations;
    final Context context;
    final LauncherModel model;

    RemoveItemsRunnable(LauncherModel launcherModel, ArrayList arrayList, Context context,
            ArrayList arrayList2) {
        this.model = launcherModel;
        this.items = arrayList;
        this.context = context;
        this.operations = arrayList2;
    }

    @Override
    public final void run() {
        int size = this.items.size();
        int i = 0;
        while (i < size) {
            ItemInfo itemInfo = (ItemInfo) this.items.get(i);
            // Types 0, 1 and 5 leave workspaceItems. Type 2 also loses its foldersById entry and
            // its children's entries. Types 4 and 7 leave their widget lists. Any other type gets
            // only the common removal below.
            switch (itemInfo.itemType) {
                case 0:
                case 1:
                case 5:
                    LauncherModel.workspaceItems.remove(itemInfo);
                    break;
                case 2:
                    LauncherModel.foldersById.remove(Long.valueOf(itemInfo.id));
                    LauncherModel.workspaceItems.remove(itemInfo);
                    // Children leave itemsById and dirtyItems but are not removed from
                    // workspaceItems here.
                    for (ItemInfo itemInfo2 : ((FolderInfo2) (FolderInfo) itemInfo).children) {
                        LauncherModel.itemsById.remove(Long.valueOf(itemInfo2.id));
                        LauncherModel.dirtyItems.remove(itemInfo2);
                    }
                    break;
                case 4:
                    LauncherModel.appWidgetInfos.remove((LauncherAppWidgetInfo) itemInfo);
                    break;
                case 7:
                    LauncherModel.cmaWidgetInfos.remove((CmaWidgetInfo) itemInfo);
                    break;
                default:
                    break;
            }
            LauncherModel.itemsById.remove(Long.valueOf(itemInfo.id));
            LauncherModel.dirtyItems.remove(itemInfo);
            i++;
        }
        try {
            // Every exception is printed and swallowed, so the caller gets no sign that the batch
            // failed.
            this.context
                    .getContentResolver()
                    .applyBatch(
                            "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings",
                            this.operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
