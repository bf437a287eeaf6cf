/*
 * Caches a view's child lookups in a SparseArray kept as its tag, so rebinding a recycled row
 * skips findViewById. The tag must be empty or already this cache, or the cast fails.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.util.SparseArray;
import android.view.View;

final class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(final View parent, final int id) {
		SparseArray<T> viewHolder = (SparseArray<T>) parent.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<T>();
			parent.setTag(viewHolder);
		}
		T childView = viewHolder.get(id);
		if (childView == null) {
			childView = (T) parent.findViewById(id);
            viewHolder.put(id, childView);
		}
		return childView;
	}
}
