/*
 * Receives city auto-complete broadcasts for one CityListActivity and wraps each intent in an
 * AutoCompleteRunnable posted to the activity's handler, so the list views are updated on that
 * handler's thread rather than inside onReceive.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class CityAutoCompleteReceiver extends BroadcastReceiver {
	final CityListActivity activity;

	IntentFilter filter = new IntentFilter();

	public CityAutoCompleteReceiver(CityListActivity cityListActivity) {
		activity = cityListActivity;
		filter.addAction(WeatherService.ACTION_CITY_AUTO_COMPLETE);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.post(new AutoCompleteRunnable(this, intent));
	}
}
