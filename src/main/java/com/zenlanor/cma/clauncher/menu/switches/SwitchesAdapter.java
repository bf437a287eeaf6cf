/*
 * Grid adapter that returns each SwitchItem's own prebuilt view, sized to the grid's cell
 * dimensions. It does not recycle views through convertView.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlanor.cma.DragGridAdapter;

public final class SwitchesAdapter extends DragGridAdapter {
	
	private SwitchesDragGridView gridLayout;

	public SwitchesAdapter(SwitchesDragGridView gridLayout) {
		this.gridLayout = gridLayout;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SwitchItem si = (SwitchItem) getItems().get(position);
		
		View resultView = si.getView();
	
		// Width is the grid's cell width, and height is the grid's scaled cell width.
		resultView.setLayoutParams(new AbsListView.LayoutParams(gridLayout
				.getCellWidth(), gridLayout.getScaledCellWidth()));
		if (si.getType() == ItemKind.MOVABLE && gridLayout.getMode() == SwitchMode.MODE_EDIT) {
			gridLayout.getNumColumns();
		}

		
		return resultView;
	}
}
