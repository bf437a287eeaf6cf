/*
 * Maps a touch point inside a row to the array that describes the cell there.
 */
package com.zenlanor.cma.clauncher.allapplist;

public interface CheckItemPosition {
	Object[] getItemAt(int x, int y);
}
