/*
 * Applies a city auto-complete result on the activity handler's thread. It reads the serialized
 * list from the broadcast intent, stores it on the owning CityListActivity, rebuilds the display
 * names and refreshes the adapter. When no names can be built, one placeholder row is shown and
 * item clicks are switched off, so tapping that row does nothing.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.R;

final class AutoCompleteRunnable implements Runnable {

	final CityAutoCompleteReceiver receiver;
	final Intent intent;

	AutoCompleteRunnable(CityAutoCompleteReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {

		receiver.activity.cityListView.setVisibility(View.VISIBLE);

		// The "info" key is the same extra key WeatherService uses when it broadcasts a parsed
		// result.
		CityListInfo info = (CityListInfo) intent
				.getSerializableExtra("info");

		receiver.activity.progressBar.setVisibility(View.INVISIBLE);

		receiver.activity.cityResults = info.cityList;
		// The adapter reads cityItems for both its count and its rows, so whatever is left in this
		// list after the rebuild is exactly what the list shows.
		receiver.activity.cityItems.clear();
		receiver.activity.cityNames = CityListActivity.buildCityNames(receiver.activity, info.cityList);

		if (receiver.activity.cityNames == null) {
			CityItem cityItem = new CityItem();
			cityItem.title = receiver.activity.getString(R.string.weatherforecast_no_pinyin_result);
			cityItem.summary = receiver.activity.getString(R.string.weatherforecast_no_result);
			receiver.activity.cityItems.add(cityItem);
			receiver.activity.cityAdapter.notifyDataSetChanged();
			receiver.activity.cityListView.setOnItemClickListener(null);
		} else {
			receiver.activity.cityNames.size();
			receiver.activity.cityAdapter.notifyDataSetChanged();
			receiver.activity.cityListView.setOnItemClickListener(receiver.activity);
		}
	}
}
