package com.zenlanor.cma.clauncher;

import android.content.Intent;

/**
 * The result of an activity that the launcher started to add an item, kept until the workspace has
 * loaded and the item can be placed.
 */
final class PendingAddItem {

    /** The request code the activity was started with. */
    int requestCode;

    /** The activity's result data. */
    Intent data;

    /**
     * Where the item is placed: its container, page and cell.
     */
    long container;

    int screen;

    int cellX;

    int cellY;
}
