package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * A {@link android.widget.AdapterView.OnItemClickListener} use to handle user
 * selection of {@link AppItem}.
 * 
 */
final class ChooseAppsItemClickListener implements
		AdapterView.OnItemClickListener {

	/** {@link ChooseApps} holding this listener. */
	final ChooseApps	apps;

	/**
	 * Creates a new ChooseAppsItemClickListener.
	 * 
	 * @param chooseApps
	 *            The {@link ChooseApps} owning this listener.
	 */
	ChooseAppsItemClickListener(ChooseApps chooseApps) {
		apps = chooseApps;
	}

	/** {@inheritDoc} */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the adapter's current, possibly filtered list, not the full item
		// list in ChooseApps.
		AppItem appItem = apps.adapter.getAppItem(position);
		AppViewHolder holder = (AppViewHolder) view.getTag();
		// The flag lives on the AppItem, so the choice survives view recycling and re-filtering;
		// the row's check box only mirrors it.
		appItem.selected = !appItem.selected;
		holder.checkBox.setSelected(appItem.selected);
		if (appItem.selected) {
			// first selected item
			if (apps.lastState == 0) {
				apps.clearButton
						.setImageResource(R.drawable.previewbox_topicon_check);
			}
			apps.lastState++;
		} else {
			// last selected item
			if (apps.lastState == 1) {
				apps.clearButton
						.setImageResource(R.drawable.previewbox_topicon_uncheck);
			}
			apps.lastState--;
		}
	}

}
