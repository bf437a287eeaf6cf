/*
 * List view whose rows hold several app cells and which resolves a tap to the cell under the
 * finger. pointToPosition stores the last coordinates it was asked about. The click callbacks then
 * pass those coordinates to the row's CheckItemPosition tag, which returns an array whose slot 0
 * is the cell view, slot 2 the AppInfo and slot 3 an Integer. Taps go on to the OnAppClickListener
 * set through setClickListener.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.R;

public class AllAppListView extends ListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private int touchX;
	private int touchY;
	private OnAppClickListener clickListener;
	private ItemLongClickListener longClickListener;

	public AllAppListView(Context context) {
		super(context);
	}

	public AllAppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AllAppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int pointToPosition(int x, int y) {
		// Stored because the click callbacks receive only a row position, not the touch point
		// inside the row.
		touchX = x;
		touchY = y;
		return super.pointToPosition(x, y);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach, with this view itself serving as both the click and the long-click
		// listener.
		setOnItemLongClickListener(this);
		setOnItemClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A row without a CheckItemPosition tag under itemclick_tag_id fails at once with a
		// RuntimeException.
		if (view.getTag(R.id.itemclick_tag_id) == null || !(view.getTag(R.id.itemclick_tag_id) instanceof CheckItemPosition)) {
			throw new RuntimeException(" your view should be set a Tag that is a CheckItemPosition ");
		}
		CheckItemPosition checkItem = (CheckItemPosition) view.getTag(R.id.itemclick_tag_id);
		Object[] objects = checkItem.getItemAt(touchX, touchY);
		if (objects != null && longClickListener != null) {
			((Integer) objects[3]).intValue();
		}
		// The long press is consumed whether or not a cell was hit.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag(R.id.itemclick_tag_id) == null || !(view.getTag(R.id.itemclick_tag_id) instanceof CheckItemPosition)) {
			throw new RuntimeException(" your view should be set a Tag that is a CheckItemPosition ");
		}
		CheckItemPosition checkItem = (CheckItemPosition) view.getTag(R.id.itemclick_tag_id);
		Object[] objects = checkItem.getItemAt(touchX, touchY);
		// A null array, meaning no cell at the stored point, or a missing listener makes the tap a
		// no-op.
		if (objects != null && clickListener != null) {
			((View) objects[0]).setPressed(true);
			clickListener.onAppClick((View) objects[0], (AppInfo) objects[2]);
		}
	}

	public final void setClickListener(OnAppClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
