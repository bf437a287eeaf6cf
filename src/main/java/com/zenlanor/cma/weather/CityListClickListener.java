/*
 * Click handler that opens the city list screen, using the context of the layer it was built with.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.view.View;

final class CityListClickListener implements View.OnClickListener {
	final TimeWeatherLayer layer;

	CityListClickListener(TimeWeatherLayer layer) {
		this.layer = layer;
	}

	public final void onClick(View v) {
		final Intent gowhere = new Intent(this.layer.getContext(),
				CityListActivity.class);
		this.layer.getContext().startActivity(gowhere);
	}
}
