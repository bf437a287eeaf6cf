package com.zenlanor.cma;

import android.util.SparseArray;
import android.view.View;

/**
 * Static helper for cached view lookups inside a container.
 */
public final class ActivityTracker {

	/**
	 * Finds a view by its id. Lookups are cached in a SparseArray stored as
	 * the container's tag, and {@link View#findViewById(int)} is only called
	 * if the view is not already there.
	 * 
	 * @param id the view's id
	 * @return The view if found or null otherwise
	 */
	public static <T extends View> T findCachedView(View containerView, int id) {
		// The container's tag holds the cache, so any other tag object there breaks the cast. A
		// null lookup result is cached as null and searched again on the next call.
		SparseArray<View> views = (SparseArray<View>)containerView.getTag();
		View view = null;
		if (views == null) {
			views = new SparseArray<View>();
			containerView.setTag(views);
		}
		else {
			view = views.get(id);
		}

		if (view == null) {
			view = containerView.findViewById(id);
			views.put(id, view);
		}
		
		return (T) view;
	}
		
}
