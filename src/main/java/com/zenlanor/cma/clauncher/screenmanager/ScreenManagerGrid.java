/*
 * Static helpers that map a linear screen index to a column and row in a 3-column grid, and that
 * build item views and layout parameters for those cells.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;

import com.zenlanor.cma.clauncher.CellPositionInfo;
import com.zenlanor.cma.clauncher.R;

public final class ScreenManagerGrid {
	public static final SparseArray<GridCell> cellMap = new SparseArray<>();
	private static final GridCell emptyCell = new GridCell(0, 0);

	static {
		// 3x3 grid: index -> (column, row)
		for (int i = 0; i < 9; i++) {
			// Index 7 gives column 1, row 2; toIndex reverses this, so (1,2) gives 7.
			int j = i % 3;
			int k = i / 3;
			cellMap.append(i, new GridCell(j, k));
		}
	}

	public static int toIndex(int column, int row) {
		return row * 3 + column;
	}

	public static ScreenManagerWorkspaceItem inflateItem(Context context) {
		LayoutInflater localLayoutInflater = LayoutInflater.from(context);
		return (ScreenManagerWorkspaceItem) localLayoutInflater
				.inflate(R.layout.layout_screenmanager_item, null);
	}

	public static CellPositionInfo getCellPosition(int i) {
		// Indices outside 0 to 8 fall back to the shared (0,0) cell instead of null.
		GridCell localGridCell = cellMap.get(i, emptyCell);
		return new CellPositionInfo(localGridCell.column, localGridCell.row);
	}

	public static ScreenManagerLayoutParams getLayoutParams(int i) {
		GridCell localGridCell = cellMap.get(i, emptyCell);
		return new ScreenManagerLayoutParams(localGridCell.column,
				localGridCell.row);
	}
}
