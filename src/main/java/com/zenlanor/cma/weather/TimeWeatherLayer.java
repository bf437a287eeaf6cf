/*
 * Launcher panel showing the clock with the current city, weather icon, description and
 * temperature. On attach it shows cached weather, starts the weather service for the first
 * attached panel and registers a WeatherReceiver that redraws on new data, unit or theme changes.
 * Detach undoes both, and the service stops when the last panel goes. Colours come from the user's
 * colour mode, the theme or wallpaper brightness, and a theme refresh reapplies them through a
 * posted LayerRefreshTask. Clicks open the calendar, an alarm screen, weather details or the city
 * list.
 */
package com.zenlanor.cma.weather;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeRefreshCallback;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.zenlanor.cma.weather.newWeather.WeatherUtils;

import java.util.List;

public class TimeWeatherLayer extends FrameLayout implements View.OnClickListener, ThemeRefreshCallback {
	/**
	 * Shared by all instances and counts attached panels. The service starts when the count goes
	 * from 0 to 1 and stops when it falls back to 0.
	 */
	public static int serviceRefCount;

	private LinearLayout container;

	private TimeLayer timeLayer;
	private TextView cityText;
	private TextView dateText;
	private TextView tempText;
	private ImageView iconView;

	private WeatherReceiver weatherReceiver;

	public TimeWeatherLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeWeatherLayer(Context context) {
		super(context);
	}

	/**
	 * A null info leaves the views unchanged. An empty city name falls back to the default city
	 * string. The temperature is written only when at least one daily forecast exists, with the
	 * Celsius or Fahrenheit sign chosen by the stored unit preference.
	 */
	final void showWeather(WeatherInfo info) {
		if (info != null) {
			String emptyCity = getResources().getString(
					R.string.drawer_weather_default_city);
			if (!TextUtils.isEmpty(info.cityName)) {
				emptyCity = info.cityName;
			}

			cityText.setText(emptyCity);

			WeatherUtils.setWeatherIcon(iconView, info.weatherCode);
			WeatherUtils.setWeatherDescription(dateText, info.weatherCode);

			if (info.dailyForecasts.size() > 0) {
				int type = AppPreferences.getInstance().getTemperatureType();
				if (type == TemperatureUnit.C.value) {
					tempText.setText(info.currentCelsius + "\u2103");
				} else {
					tempText.setText(info.currentFahrenheit + "\u2109");
				}
			}
		}
	}

	/**
	 * Resolves one colour and applies it to the texts, the locate icon and the clock layer.
	 * Example: in follow mode with a theme colour of -1, a wallpaper value of 200 (above 195)
	 * picks the dark text colour, while 150 keeps white (-1).
	 */
	final void applyTextColor() {
		int color = 0;

		// 2: dark text, 1: white text, otherwise follow the theme or wallpaper
		int colorType = AppPreferences.getInstance().getTextColorMode();
		if (colorType == 2) {
			color = getResources().getColor(R.color.text_color_for_dark);
		} else {
			if (colorType == 1) {
				color = -1;
			} else {
				DatabaseManager.getInstance();
				color = DatabaseManager.getCurrentTheme().getTextColor();
				// A theme colour of -1 is not used directly; the wallpaper brightness decides
				// instead.
				if (color == -1) {
					if (AppPreferences.getInstance().getWallpaperColor() > 195) {
						color = getResources().getColor(
								R.color.text_color_for_dark);
					} else {
						color = -1;
					}
				}
			}
		}

		if (iconView != null) {
			// White (-1) and 0 leave the icon untinted, since multiplying by white changes
			// nothing; any other colour tints it with MULTIPLY.
			boolean needDye = (color != 0 && color != -1);
			if (needDye) {
				iconView.setColorFilter(color,
						android.graphics.PorterDuff.Mode.MULTIPLY);
			} else {
				iconView.clearColorFilter();
			}
		}

		cityText.setTextColor(color);

		// The locate icon gets the same tint and is placed to the left of the city text.
		BitmapDrawable drawable = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_locate));
		drawable.setColorFilter(color,
				android.graphics.PorterDuff.Mode.MULTIPLY);
		cityText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);

		dateText.setTextColor(color);
		tempText.setTextColor(color);

		// Re-runs the clock layer's inflate hook after the colours above have been set.
		timeLayer.onFinishInflate();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.time_weather_layer, this, true);
		container = (LinearLayout) findViewById(R.id.time_weather_layer);
		timeLayer = (TimeLayer) findViewById(R.id.time_layer);
		cityText = (TextView) findViewById(R.id.city_text);
		dateText = (TextView) findViewById(R.id.weather_date);

		tempText = (TextView) findViewById(R.id.weather_temp);
		iconView = (ImageView) findViewById(R.id.weather_icon);

		timeLayer.setGravity(Gravity.TOP);

		// The two listener fields are already set here, because field initialisers run during
		// construction, before inflation finishes.
		container.setOnClickListener(containerClickListener);
		cityText.setOnClickListener(cityClickListener);

		applyTextColor();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		String weatherInfoXml = AppPreferences.getInstance().getWeatherXml();
		WeatherInfo info = null;
		if (!TextUtils.isEmpty(weatherInfoXml)) {
			info = NewWeatherService.parseWeather(weatherInfoXml);
			showWeather(info);
		} else {
			info = WeatherUtils.loadLocalWeather(getContext());
		}

		showWeather(info);

		// Only the first attached panel starts the service, with an extra asking for an immediate
		// update; later panels just raise the count.
		if (serviceRefCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			intent.putExtra("key_update_weather_right_now", 1);
			getContext().startService(intent);
		}
		serviceRefCount++;

		if (weatherReceiver == null) {
			weatherReceiver = new WeatherReceiver(this);
			// A failed registration is swallowed and clears weatherReceiver, so detach skips it.
			try {
				weatherReceiver.layer.getContext().registerReceiver(
						weatherReceiver, weatherReceiver.filter);
			} catch (Exception e) {
				weatherReceiver = null;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The receiver is unregistered before the count drops. When the last panel detaches, the
		// service is stopped and its static weatherInfo is cleared.
		super.onDetachedFromWindow();

		if (weatherReceiver != null) {
			weatherReceiver.layer.getContext().unregisterReceiver(weatherReceiver);
			weatherReceiver = null;
		}
		// Decremented on every detach, matching the increment made on every attach.
		serviceRefCount--;
		if (serviceRefCount == 0) {
			Intent intent = new Intent();
			intent.setClass(getContext(), NewWeatherService.class);
			getContext().stopService(intent);
			NewWeatherService.weatherInfo = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weather_date_layer:
		case R.id.time_weather_container:
			openCalendar();
			break;
		case R.id.custom_layer_clock:
			try {
				// One device model is excluded from the clock action entirely.
				if (android.os.Build.MODEL.equals("Lenovo S960")) {
					return;
				}

				boolean started = false;
				String manuf = android.os.Build.MANUFACTURER;
				String model = android.os.Build.MODEL;
				// On one specific device model, a world clock activity is started directly.
				// Otherwise the generic set-alarm action is used.
				if (manuf.equalsIgnoreCase("htc")
						&& model.equalsIgnoreCase("HTC T328W")) {
					ComponentName cn = new ComponentName(
							"com.htc.android.worldclock",
							"com.htc.android.worldclock.WorldClockTabControl");
					Intent intent = new Intent();
					intent.setComponent(cn);
					getContext().startActivity(intent);
					started = true;
				}

				if (!started) {
					getContext().startActivity(new Intent(AlarmClock.ACTION_SET_ALARM));
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tries the calendar launch activity by component first. If that throws, it queries activities
	 * that handle a time/epoch view of the calendar content URI and starts each match's package
	 * launch intent through the launcher. An empty result opens nothing.
	 */
	private void openCalendar() {
		try {
			ComponentName cn = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
			// Both launches cast the context to Launcher, so this panel relies on being hosted by
			// that activity.
			Intent intent = new Intent();
			intent.setComponent(cn);
			((Launcher) getContext()).startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(Uri.parse("content://com.android.calendar:"
					+ 0X2537), "time/epoch");
			List<ResolveInfo> results = getContext().getPackageManager()
					.queryIntentActivities(intent, 0);
			if (results.isEmpty()) {
				return;
			}

			for (int i = 0; i < results.size(); i++) {
				ResolveInfo item = results.get(i);
				Intent launchIntent = getContext().getPackageManager()
						.getLaunchIntentForPackage(item.activityInfo.packageName);
				((Launcher) getContext()).startActivitySafely(launchIntent,
						TimeWeatherLayer.class.getName());
			}
		}
	}

	/**
	 * Both listeners are built at construction with a reference to this layer and are attached to
	 * the container and the city text in onFinishInflate.
	 */
	private View.OnClickListener containerClickListener = new WeatherDetailClickListener(this);

	private View.OnClickListener cityClickListener = new CityListClickListener(this);

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void applyTheme(MainThreadPoster poster, IconRequest request) {
		if (poster != null) {
			poster.post(new LayerRefreshTask(this));
		}
	}

	/**
	 * Intentionally empty; refreshing goes through the task posted in applyTheme.
	 */
	@Override
	public final void onSetup() {
	}
}
