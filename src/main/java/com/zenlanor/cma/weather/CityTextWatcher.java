/*
 * Debounces city searches while the user types. Each non-empty change cancels any pending search
 * timer and schedules a new one, so a lookup runs only after a pause in typing. Emptying the field
 * hides the clear button and cancels the pending search. With no network, only a toast is shown,
 * and neither the button nor the timer changes.
 */
package com.zenlanor.cma.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.net.util.NetUtils;

final class CityTextWatcher implements TextWatcher {
	final CityListActivity activity;
    
    CityTextWatcher(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.weatherforecast_no_network, 0);
            
        } else if (s.length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);

            if (activity.searchTimer != null) {
                CityListActivity.cancelTimer(activity.searchTimer);
            }
            activity.searchTimer = CityListActivity.scheduleSearch(activity);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
            
            // searchTimer still holds the cancelled timer afterwards, so the next non-empty change
            // cancels it again before it schedules a new one.
            if (activity.searchTimer != null) {
                CityListActivity.cancelTimer(activity.searchTimer);
            }
        }
    }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
	
}
