package com.zenlanor.cma.clauncher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One item of the launcher: where it sits (container, screen, cell and span) and the row that holds
 * it in the favorites table.
 */
public class ItemInfo {

    /** The row id; -1 until the item is stored. */
    public long id = -1L;

    /** 0 app, 1 shortcut, 2 folder, 4 app widget, 5 the launcher's own widget, 7 custom widget. */
    public int itemType;

    /** -100 the desktop, -101 the hotseat, -200 the drawer, a folder's id otherwise. */
    public long container = -1L;

    public int screen = -1;

    public int cellX = -1;

    public int cellY = -1;

    public int spanX = 1;

    public int spanY = 1;

    /** Position among the items of its container, stored in the app_index column. */
    public int rank;

    /** 1 for an item that comes from the drawer, 2 once a copy of it was made for the workspace. */
    public int origin;

    /** Where a pending item was dropped, in drag layer coordinates; null when not dropped. */
    public int[] dropPos;

    /** The "+" entry of a folder, which adds apps to it; it has no row. */
    public boolean isAddButton;

    /** The item moved while its layout was rearranged; its row still holds the old cell. */
    public boolean requiresDbUpdate;

    /** The item's view must refresh itself once it is bound. */
    public boolean refreshPending;

    /** The item was dropped on a folder that shows its contents, so it goes into the preview. */
    public boolean isInFolderPreview;

    public ItemInfo() {
    }

    /**
     * Copies the place, rank and origin only. The copy starts with no dropPos and every flag
     * false.
     */
    ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screen = info.screen;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        rank = info.rank;
        origin = info.origin;
    }

    /**
     * Writes the fields of this item into the values of its favorites row.
     */
    void writeToValues(ContentValues values) {
        // The _id column is not written here. addItemToDatabase puts it, and updates find the row
        // by the id in their URI. origin is not stored either.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("app_index", rank);
    }

    /**
     * Drops the references this item holds to views once the launcher unbinds it.
     */
    void reset() {
    }

    /**
     * The bitmap as PNG bytes for the icon column, or null when it can't be written.
     */
    static byte[] flattenBitmap(Bitmap bitmap) {
        // Room for the uncompressed pixels at 4 bytes each. A 48 by 48 icon reserves 9216 bytes,
        // so the PNG usually fits without the buffer growing.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Launcher.Model", "Could not write icon");
            return null;
        }
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            // When flattenBitmap fails, the column is put as null. A null bitmap leaves the column
            // out of the values.
            values.put("icon", flattenBitmap(bitmap));
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screen
                + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
