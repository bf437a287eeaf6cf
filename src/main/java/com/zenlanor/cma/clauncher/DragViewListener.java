/*
 * Tells a listener that the drag view for a drag object was shown or hidden.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

public interface DragViewListener {

	void onDragViewVisibilityChanged(View view, DragObject dragobject, boolean flag);
}
