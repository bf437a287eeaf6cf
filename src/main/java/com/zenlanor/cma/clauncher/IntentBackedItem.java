package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

/**
 * Represents an item in the launcher that is backed by an intent.
 */
public abstract class IntentBackedItem extends ItemInfo {
    public IntentBackedItem() {
        // Type 5 marks intent-backed items.
        itemType = 5;
    }

    /**
     * Gets the default id for this type of intent backed item.
     *
     * @return -1 unless overridden.
     */
    public int getDefaultId() {
        return -1;
    }

    /**
     * Gets the number of grid spaces in x required by this item on the grid.
     *
     * @return the number of grid spaces in x required by this item on the grid.
     */
    public int getSpanX() {
        return spanX;
    }

    /**
     * Gets the number of grid spaces in y required by this item on the grid.
     *
     * @return the number of grid spaces in y required by this item on the grid.
     */
    public int getSpanY() {
        return spanY;
    }

    @Override
    final void writeToValues(ContentValues value) {
        super.writeToValues(value);
        // Stores the subclass name in the intent column, so renaming a subclass breaks rows
        // already saved.
        value.put("intent", this.getClass().getName());
    }
}
