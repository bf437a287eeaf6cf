package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A custom {@link BaseAdapter} implement to adapt {@link AppItem} to their
 * layout.
 * 
 */
final class AppListAdapter extends BaseAdapter {
	/** The owning {@link ChooseApps}. */
	final ChooseApps		apps;

	/** The list of {@link AppItem}. */
	private ArrayList<AppItem>	items		= new ArrayList<AppItem>();
	/**
	 * Created from the context given to the constructor and used for every inflated row.
	 */
	private LayoutInflater		inflater	= null;

	/**
	 * Creates a new AppListAdapter.
	 * 
	 * @param chooseApps
	 *            The {@code ChooseApps} that hold this adapter.
	 * @param context
	 *            The context holding the {@code Activity} this adapter belong
	 *            to.
	 */
	public AppListAdapter(ChooseApps chooseApps, Context context) {
		apps = chooseApps;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Sets this adapter items list.
	 * 
	 * @param chooseApps
	 *            The list of {@code AppItem}.
	 */
	public final void setItems(ArrayList<AppItem> chooseApps) {
		// The adapter keeps its own copy, so later changes to the caller's list do not reach it. A
		// null list leaves the adapter empty.
		items.clear();
		if (chooseApps != null) {
			items.addAll(chooseApps);
		}
		// Invalidated rather than changed, because the whole list is replaced.
		notifyDataSetInvalidated();
	}

	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Gets the {@code AppItem} at the given index.
	 * 
	 * @param position
	 *            The position of the item to retrieve.
	 * @return The {@code AppItem} at the given index.
	 */
	public final AppItem getAppItem(int position) {
		return items.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return getAppItem(position);
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids are not stable once the list is filtered or replaced.
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// With no items the recycled view, or null, is returned untouched.
		if (!items.isEmpty()) {
			AppViewHolder viewHolder = null;
			if (convertView == null) {
				// A null parent with attachToRoot false leaves the row unattached; the list view
				// adds it itself.
				convertView = inflater.inflate(R.layout.app_list_item1, null,
						false);
				final ImageView appImage = (ImageView) convertView
						.findViewById(R.id.appImage);
				final TextView appTitle = (TextView) convertView
						.findViewById(R.id.appTitle);
				final ImageView appCheck = (ImageView) convertView
						.findViewById(R.id.cb_app);
				viewHolder = new AppViewHolder(apps, appImage, appTitle,
						appCheck);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AppViewHolder) convertView.getTag();
			}
			final AppItem info = items.get(position);
			// A new drawable is made on every bind, including for recycled rows.
			viewHolder.icon.setImageDrawable(new BitmapIconDrawable(
					info.info.iconBitmap));
			viewHolder.title.setText(info.info.title);
			viewHolder.checkBox.setSelected(info.selected);
		}
		return convertView;
	}

	/**
	 * Unlike setItems, this does not notify observers, so a visible list keeps showing the old
	 * rows until the next notify.
	 */
	public final void clear() {
		items.clear();
	}
}
