package com.zenlanor.cma.weather.newWeather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.WeatherResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a weather condition and temperatures on the weather views.
 */
public final class WeatherUtils {
	/** The forecast's code for a condition it does not know. */
	static final int CODE_UNKNOWN = 3200;

	private WeatherUtils() {
	}

	/**
	 * Codes 0 to 47 index WeatherResources' icon tables, the day set from 6:00 to 18:59 and the
	 * night set otherwise; any other code shows the unknown icon.
	 */
	public static void setWeatherIcon(ImageView view, int code) {
		// The hour is read at each call, so the icon only follows the time of day when it is set
		// again.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		boolean night = hour < 6 || hour >= 19;
		int[] icons = night ? WeatherResources.nightIcons : WeatherResources.dayIcons;
		// CODE_UNKNOWN (3200) and negative codes fall outside the tables and show the unknown
		// icon.
		if (code >= 0 && code < icons.length) {
			view.setImageResource(icons[code]);
		} else {
			view.setImageResource(night ? R.drawable.ic_new_weather_weizhi : R.drawable.ic_weather_weizhi);
		}
	}

	public static void setWeatherDescription(TextView view, int code) {
		// Same range rule as the icon: codes outside the table show the unknown text.
		if (code >= 0 && code < WeatherResources.descriptionIds.length) {
			view.setText(WeatherResources.descriptionIds[code]);
		} else {
			view.setText(R.string.timeweather_weather_weizhi);
		}
	}

	public static String formatTemperature(int temperature) {
		// No unit letter is added: 21 gives "21°".
		return temperature + "\u00b0";
	}

	public static String formatTemperatureRange(int low, int high) {
		// Low 12 and high 21 give "12° / 21°".
		return formatTemperature(low) + " / " + formatTemperature(high);
	}

	/**
	 * The forecast's date ("3 Jun 2013") as a short day name in the device's language; a date in
	 * another form is returned as it is.
	 */
	public static String formatDay(String date) {
		try {
			// Month names are read in English whatever the device's language. "3 Jun 2013" gives
			// "Mon" in an English locale.
			Date day = new SimpleDateFormat("d MMM yyyy", Locale.US).parse(date);
			return new SimpleDateFormat("EEE", Locale.getDefault()).format(day);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * The weather this process already holds from the weather service, or null before its first
	 * answer; used by the layers when no answer has been stored yet.
	 */
	public static WeatherInfo loadLocalWeather(Context context) {
		// This is only the field the service sets; nothing is read from storage.
		return NewWeatherService.weatherInfo;
	}
}
