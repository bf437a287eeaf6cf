/*
 * Shows a single-choice list of countries and saves the one the user taps. Creation runs
 * initViews, then initContainer, which inflates the list, loading and error views, and then
 * initData, which calls loadCountries. loadCountries either shows the cached list at once or sends
 * a request whose reply arrives in onResponse or onErrorResponse. onResponse parses
 * data.countryList through WallpaperManager2's callbacks, fills the adapter, checks the current
 * country or the first row, and hands the list to WallpaperManager2. Tapping a row saves that
 * country, returns result 1110 and finishes; the retry button reloads.
 */
package com.zenlanor.elegant.theme;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.adapter.CountryAdapter;
import com.zenlanor.elegant.util.StoreSettings;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountrySettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Response.ErrorListener, Response.Listener {

	private ListView countryListView;
	private CountryAdapter countryAdapter;
	/**
	 * Filled by loadCountries and used only to decide which row starts checked.
	 */
	private CountryModel selectedCountry = null;

	protected LinearLayout loadingView;
	private RelativeLayout errorView;

	@Override
	public final void initData() {
		super.initData();
		loadCountries();
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject respnseJson = (JSONObject) response;
		
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}

		JSONObject data = respnseJson.optJSONObject("data");
		if (data != null) {
			JSONArray list = data.optJSONArray("countryList");
			if (list != null) {
				try {
					List<CountryModel> countries = (List<CountryModel>) WallpaperManager2
							.getInstance()
							.getCallbacks()
							.fromJson(
									list.toString(),
									new CountryListTypeToken(
											CountrySettingActivity.this)
											.getType());
					if (countries != null && !countries.isEmpty()) {
						if (countryAdapter != null) {
							countryAdapter.setItems(countries);

							// indexOf relies on CountryModel.equals. When the current country is
							// not in the list it returns -1, and the first row is checked instead.
							int index = countries.indexOf(selectedCountry);
							if (index >= 0) {
								countryListView.setItemChecked(index, true);
							} else {
								countryListView.setItemChecked(0, true);
							}
						}

						// The parsed list is handed to WallpaperManager2 even when the adapter is
						// absent.
						WallpaperManager2.getInstance().setCountries(
								CountrySettingActivity.this, countries);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleView.setText(StringIds.country_setting_title);
	}

	@Override
	public final void initContainer() {
		super.initContainer();
		View.inflate(this, LayoutRes.country_setting, contentContainer);
		loadingView = (LinearLayout) findViewById(IdRes.loading_layout);
		errorView = (RelativeLayout) findViewById(IdRes.error_layout);
		countryListView = (ListView) this.findViewById(IdRes.country_list);
		countryAdapter = new CountryAdapter(this);
		countryListView.setAdapter(countryAdapter);
		countryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		countryListView.setOnItemClickListener(this);

		View retryBtn = this.findViewById(IdRes.retry_button);
		retryBtn.setOnClickListener(this);
	}

	/**
	 * Shows the cached list when one exists, otherwise requests it. Without a saved country
	 * getCountry gives the device's own, so the list is still shown or requested.
	 */
	private void loadCountries() {
		// The loading view is shown before the cache check; the cached path hides it again right
		// away.
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		List<CountryModel> countries = WallpaperManager2.getInstance()
				.getCountries();
		selectedCountry = WallpaperManager2.getInstance().getCountry(
				getApplicationContext());
		if (selectedCountry != null) {
			if (countries != null) {
				countryAdapter.setItems(countries);

				int index = countries.indexOf(selectedCountry);
				if (index >= 0) {
					countryListView.setItemChecked(index, true);
				} else {
					countryListView.setItemChecked(0, true);
				}
				loadingView.setVisibility(View.GONE);
				return;
			}
			// The request is kept in pendingRequest so StateActivity.onDestroy cancels it if it is
			// still running. This activity receives the reply both as listener and as error
			// listener.
			pendingRequest = WallpaperManager2.getInstance().createCountryRequest(
					getApplicationContext(), this, true);
		}
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		if (arg0.getId() == IdRes.retry_button) {
			loadCountries();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (countryAdapter != null) {
			// arg2 is the tapped row position. MyThemes and ThemeActivity react to result 1110 in
			// their onActivityResult.
			StoreSettings.saveCountry(this, countryAdapter.getCountry(arg2));
			setResult(1110);
			finish();
		}
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		
		System.out.println("Country Josn volley error:" + volleyError);
		
		// On a failed request the loading view is hidden and the error view is shown; its retry
		// button calls loadCountries again.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}

		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
	}

}
