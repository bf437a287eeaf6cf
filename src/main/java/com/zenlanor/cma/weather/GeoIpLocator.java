/*
 * Finds the device's rough location from its public IP and passes the coordinates on to the
 * weather service. refreshLocation fetches JSON through requestGeoJson and readStream, then
 * parseLocation stores the city and starts WeatherService with a GeoLocationInfo under the "info"
 * extra. The two static helpers start weather services directly, without any lookup.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class GeoIpLocator {
	/**
	 * Last looked-up city; null until a lookup parses, and reset to null at the start of every
	 * refresh.
	 */
	public String city = null;

	private Context context;

	public GeoIpLocator(Context context) {
		this.context = context;
	}

	public final void refreshLocation() {
		// Cleared first so that a failed lookup, whose exceptions are swallowed below, leaves city
		// null rather than stale.
		city = null;
		try {
			parseLocation(this.requestGeoJson());
		} catch (Exception e) {
		}
	}

	// Queries the IP geolocation service, only when wifi info exists and a network is available.
	private String requestGeoJson() {
		HttpURLConnection connection = null;
		WifiManager wm = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifi = wm.getConnectionInfo();
		if (wifi != null) {
			NetworkInfo networkInfo = null;
			if (this.context != null) {
				ConnectivityManager cm = (ConnectivityManager) this.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = cm.getActiveNetworkInfo();
			}
			if (networkInfo != null && networkInfo.isAvailable()) {
				try {
					URL url = new URL("http://freegeoip.net/json/");
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(15000);
					InputStream in = connection.getInputStream();
					String result = readStream(in);
					return result;
				} catch (IOException e) {
					// An I/O failure yields null, which parseLocation treats as empty and ignores.
					return null;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}
		return null;
	}

	private boolean parseLocation(String response) {
		boolean result = false;
		// TextUtils.isEmpty covers both null and "", so a failed request returns false without
		// touching city.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				// optString gives "" for a missing key, so city can become empty rather than null.
				String latitude = obj.optString("latitude");
				String longitude = obj.optString("longitude");
				String city = obj.optString("city");
				this.city = city;
				GeoLocationInfo geoInfo = new GeoLocationInfo();
				geoInfo.latitude = latitude;
				geoInfo.longitude = longitude;
				Intent service = new Intent(this.context,
						WeatherService.class);

				service.putExtra("info", geoInfo);
				this.context.startService(service);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads every line and adds a newline after each, so lines "a" and "b" give "a\nb\n"; a read
	 * error returns whatever was gathered so far.
	 */
	private static String readStream(InputStream is) {
		String result = "";
		InputStreamReader reader = new InputStreamReader(is);
		BufferedReader bufReader = new BufferedReader(reader);
		try {
			String line = "";
			while ((line = bufReader.readLine()) != null)
				result += line + "\n";
		} catch (IOException e) {
		} finally {
			try {
				reader.close();
				bufReader.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	public static void startWeatherUpdate(Context context) {

		final Intent service = new Intent(context, NewWeatherService.class);
		// Passes the value 1 under this key; a failure to start the service is only logged.
		service.putExtra("key_update_weather_right_now", 1);
		try {
			context.startService(service);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void startWeatherIfNeeded(Context context) {
		String woeid = AppPreferences.getInstance().getWoeid();
		// Runs only when no woeid is stored, whether null or empty, and then sends a bare CityInfo
		// to WeatherService.
		if (TextUtils.isEmpty(woeid)) {
			CityInfo info = new CityInfo();
			Intent service = new Intent(context, WeatherService.class);
			service.putExtra("info", info);
			try {
				context.startService(service);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
