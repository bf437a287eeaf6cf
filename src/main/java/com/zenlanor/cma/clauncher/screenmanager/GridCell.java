/*
 * Column and row pair stored as a value in ScreenManagerGrid's index map.
 */
package com.zenlanor.cma.clauncher.screenmanager;

public final class GridCell {
	int column;
	int row;

	public GridCell(int column, int row) {
		this.column = column;
		this.row = row;
	}
}
