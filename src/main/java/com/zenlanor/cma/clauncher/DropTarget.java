/*
 * A view that can take drops: it reports its hit area and position in the drag layer, says whether
 * it accepts a drag object, and gets enter, over, exit and drop events for that drag.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Rect;

public interface DropTarget {

	void getHitRect(Rect rect);

	void getLocationInDragLayer(int ai[]);

	int getLeft();

	int getTop();

	boolean acceptDrop(DragObject dragobject);

	boolean isDropEnabled();

	void onDrop(DragObject dragobject);

	void onDragEnter(DragObject dragobject);

	void onDragOver(DragObject dragobject);

	void onDragExit(DragObject dragobject);
}
