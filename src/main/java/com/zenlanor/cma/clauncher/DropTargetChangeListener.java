/*
 * Told which drop target a drag has chosen, with an int code alongside it.
 */
package com.zenlanor.cma.clauncher;

public interface DropTargetChangeListener {

	void onTargetChosen(int i, DropTarget droptarget);
}
