package com.zenlanor.cma.clauncher;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * Asynctask use to filter the drawer items.
 * 
 */
final class AppFilterTask extends AsyncTask {

	/** The filter to apply. Can be {@code null}. */
	private final String	filter;

	/** The owning {@link ChooseApps}. */
	final ChooseApps		apps;

	/**
	 * Creates a new AppFilterTask.
	 * 
	 * @param chooseApps
	 *            The {@code ChooseApps} owning this Task.
	 * @param itemFilter
	 *            The filter to apply. Can be {@code null}.
	 */
	AppFilterTask(ChooseApps chooseApps, String itemFilter) {
		apps = chooseApps;
		filter = itemFilter;
	}

	/** {@inheritDoc} */
	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before the background filter starts.
		apps.progressBar.setVisibility(View.VISIBLE);
	}

	/** {@inheritDoc} */
	@Override
	protected final Object doInBackground(Object[] params) {
		// Builds a fresh list in the background; apps.items is only read, never changed, here.
		final ArrayList<AppItem> unhiddenItems = new ArrayList<AppItem>();

		final int size = apps.items.size();
		for (int i = 0; i < size; i++) {
			// Checked once per item, so a cancelled task stops early and returns only part of the
			// list.
			if (isCancelled()) {
				break;
			}
			final AppItem toAdd = apps.items.get(i);
			// Locked apps are always left out, whatever the filter.
			if (toAdd.info.isLocked)
				continue;
			// A null or empty filter keeps every unlocked item.
			if (TextUtils.isEmpty(filter)) {
				unhiddenItems.add(toAdd);
			} else {
				// The match is a case-insensitive substring test on the title.
				if (toAdd.info.title.toString().toLowerCase()
						.contains(filter.toLowerCase())) {
					unhiddenItems.add(toAdd);
				}
			}
		}
		return unhiddenItems;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		final ArrayList<AppItem> items = (ArrayList<AppItem>) result;
		// Runs on the UI thread. After a cancel onCancelled runs instead, so neither the list nor
		// the progress bar is updated.
		apps.updateList(items);

		apps.progressBar.setVisibility(View.INVISIBLE);
	}

	/** {@inheritDoc} */
	@Override
	protected final void onCancelled(Object result) {

	}

}
