/*
 * Shows the activity's cityItems list as two-line rows. The list is read live on every call, so
 * changes appear after notifyDataSetChanged. getItem and getItemId return fixed placeholders, so
 * click handling has to look rows up by position in cityItems.
 */
package com.zenlanor.cma.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanor.cma.ActivityTracker;
import com.zenlanor.cma.clauncher.R;

final class CityListAdapter extends BaseAdapter {
	final CityListActivity activity;
    CityListAdapter(CityListActivity activity) {
        this.activity = activity;
    }

	@Override
	public final int getCount() {
		return activity.cityItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its inflated layout, and only the two texts are rebound for the
		// new position.
		CityItem cityItem = activity.cityItems.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.city_list_item, null);
		}
		
		TextView titleView = (TextView) ActivityTracker.findCachedView(convertView, R.id.main_text);
		titleView.setText(cityItem.title);

		TextView summaryView = (TextView) ActivityTracker.findCachedView(convertView,
				R.id.summary_text);
		summaryView.setText(cityItem.summary);					
		return convertView;
	}  
}
