/*
 * Drag-enabled grid of SwitchItem tiles with a normal and an edit mode. In edit mode a long press
 * starts a drag, after caching the on-screen position of every child once. In normal mode a long
 * press is handed to the item. stopItems deactivates every item, unregistering their receivers.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zenlanor.cma.DragGridView;
import com.zenlanor.cma.DragItem;
import com.zenlanor.cma.clauncher.menu.SettingsShortcutMenu;

import java.util.ArrayList;
import java.util.List;

public class SwitchesDragGridView extends DragGridView {

	private int mode = SwitchMode.MODE_NORMAL;

	private boolean dragEnabled;

	public final void enableDrag() {
		this.dragEnabled = true;
	}

	public SwitchesDragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getMode() {
		return this.mode;
	}

	/**
	 * Non-draggable items always get the click. Draggable ones get it only in normal mode, or in
	 * edit mode when FIXED, because && binds tighter than ||.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SwitchItem item = (SwitchItem) this.dragAdapter.getItem(position);
		if (!item.isDraggable()) {
			super.onItemClick(parent, view, position, id);
		} else if (this.mode == SwitchMode.MODE_NORMAL
				|| this.mode == SwitchMode.MODE_EDIT
				&& item.getType() == ItemKind.FIXED)

			super.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long presses do nothing until enableDrag has been called.
		if (!this.dragEnabled)
			return false;
		if ((this.mode == SwitchMode.MODE_EDIT) && (this.positions == null)) {
			List<int[]> acs = new ArrayList<int[]>();
			// Child count is reduced by SettingsShortcutMenu.sLastVolume before comparing it with
			// the adapter count.
			int childCount = getChildCount() - SettingsShortcutMenu.sLastVolume;
			View v;
			// Positions are cached only when every adapter item has a child. Otherwise positions
			// becomes null and the next long press tries again.
			if (childCount == this.dragAdapter.getCount()) {
				for (int i = 0; i < childCount; i++) {
					int[] loca = new int[2];
					v = getChildAt(i);
					v.getLocationOnScreen(loca);
					acs.add(loca);
				}
				// change the first item's location
				int[] firIn = (int[]) acs.get(0);
				// If the first item reports (0,0), its x is taken from index getNumColumns, the
				// first item of the second row, and its y from index 1. With four columns that
				// reads items 4 and 1, so at least numColumns+1 children are needed.
				if ((firIn[0] == 0) && (firIn[1] == 0)) {
					firIn[0] = ((int[]) acs.get(getNumColumns()))[0];
					firIn[1] = ((int[]) acs.get(1))[1];
				}
			} else
				acs = null;
			this.positions = acs;
		}
		SwitchItem si = (SwitchItem) this.dragAdapter.getItem(position);
		// Non-draggable items, and FIXED items in normal mode, leave the long press unconsumed.
		if ((!si.isDraggable())
				|| ((si.getType() == ItemKind.FIXED) && (this.mode == SwitchMode.MODE_NORMAL))) {
			return false;
		}
		if (this.mode == SwitchMode.MODE_NORMAL) {
			si.onLongPressed();
		} else {
			startDrag(view);
		}
		return true;
	}

	public final void stopItems() {
		// Deactivates each non-null item, so each one that is listening calls stopListening
		// exactly once.
		for (DragItem item : this.dragAdapter.getItems()) {
			if (item != null) {
				((SwitchItem) item).deactivate();
			}
		}
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        
        // AT_MOST with Integer.MAX_VALUE >> 2, so the grid measures the full height of all its
        // rows instead of scrolling internally.
        heightSpec = MeasureSpec.makeMeasureSpec(536870911,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
