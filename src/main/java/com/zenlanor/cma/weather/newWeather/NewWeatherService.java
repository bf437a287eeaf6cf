package com.zenlanor.cma.weather.newWeather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.weather.GeoIpLocator;
import com.zenlanor.cma.weather.WeatherReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches the forecast of the stored place (AppPreferences' woeid) in the unit the user chose,
 * stores it, keeps it in {@link #weatherInfo} and tells the weather layers with
 * ACTION_GET_WEATHER_SCUESS. With no place stored it has WeatherService locate the device first.
 * The weather layers start it when the first one is shown and stop it when the last one goes.
 */
public class NewWeatherService extends Service {
	/** Extra that asks for an update now; WeatherScheduler's alarm sends it too. */
	static final String KEY_UPDATE_NOW = "key_update_weather_right_now";

	/** The last weather fetched, or null; the layers read it when told of a new answer. */
	public static volatile WeatherInfo weatherInfo;

	/**
	 * The thread every update runs on; it lives from onCreate to onDestroy.
	 */
	private HandlerThread thread;
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Background priority keeps the network wait and the parsing from competing with the
		// screen's thread.
		thread = new HandlerThread("NewWeatherService", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// Tasks posted to this handler run one after another, so two update requests never fetch
		// at the same time.
		handler = new Handler(thread.getLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only an intent whose extra is exactly 1 fetches. Any other start only keeps the service
		// running.
		if (intent != null && intent.getIntExtra(KEY_UPDATE_NOW, 0) == 1) {
			handler.post(new WeatherUpdateTask(this));
		}
		// After the process is killed the service is not restarted; the next start command brings
		// it back.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Tasks still queued are dropped, and one already running carries on to its end.
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	/**
	 * Runs on the service's thread. Nothing is fetched without an active network, and an answer
	 * that is not a forecast leaves the stored weather as it was.
	 */
	final void updateWeather() {
		AppPreferences prefs = AppPreferences.getInstance();
		String woeid = prefs.getWoeid();
		if (TextUtils.isEmpty(woeid)) {
			// The located place comes back as a city-changed broadcast, which asks for an update.
			GeoIpLocator.startWeatherIfNeeded(this);
			return;
		}
		// getActiveNetworkInfo gives null when no network is active.
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (network == null || !network.isAvailable()) {
			return;
		}
		// Any stored value other than C's (1) is read as Fahrenheit.
		TemperatureUnit unit = prefs.getTemperatureType() == TemperatureUnit.C.value
				? TemperatureUnit.C : TemperatureUnit.F;
		String xml;
		try {
			// A timeout or an HTTP error status ends here, and the stored weather stays as it was.
			xml = download(forecastUrl(woeid, unit));
		} catch (IOException e) {
			return;
		}
		WeatherInfo info = parseWeather(xml);
		if (info == null) {
			return;
		}
		// Store first, then the field, then the broadcast, so receivers always read the new
		// weather. Only an answer that parsed is stored.
		prefs.setWeatherXml(xml);
		weatherInfo = info;
		sendBroadcast(new Intent(WeatherReceiver.ACTION_GET_WEATHER_SCUESS));
	}

	/** The forecast query of a place, in the unit asked, as XML. */
	static String forecastUrl(String woeid, TemperatureUnit unit) {
		// For woeid "123" in Celsius this reads: select * from weather.forecast where woeid=123
		// and u='c'.
		String yql = "select * from weather.forecast where woeid=" + woeid + " and u='" + unit.query + "'";
		try {
			// The whole query is URL-encoded, so spaces become "+" and the quotes become "%27".
			return "http://query.yahooapis.com/v1/public/yql?q=" + URLEncoder.encode(yql, "UTF-8")
					+ "&format=xml";
		} catch (UnsupportedEncodingException e) {
			// Every Java platform has UTF-8, so this is never reached.
			throw new IllegalStateException(e);
		}
	}

	private static String download(String link) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
		// Connecting and each read may take at most 15 s. A timeout throws IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server names.
			return out.toString("UTF-8");
		} finally {
			// The connection is released even when reading throws.
			conn.disconnect();
		}
	}

	/**
	 * Reads a forecast answer (the format WeatherXmlHandler reads: location@city,
	 * units@temperature, condition@code,temp,text and forecast@day,date,low,high,code, namespace
	 * prefixes ignored) and gives every temperature in both units. Returns null for text that is
	 * not a forecast.
	 */
	public static WeatherInfo parseWeather(String xml) {
		WeatherInfo info = new WeatherInfo();
		// Temperatures count as Celsius unless a units element says F.
		boolean fahrenheit = false;
		boolean hasCondition = false;
		// This stays 0 when there is no condition element, so the current temperature becomes 0 °C
		// and 32 °F.
		int current = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// With namespaces processed, getName gives the local name, so "yweather:condition"
			// matches "condition".
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new StringReader(xml));
			// Only start tags count, and in any order. A units element after the forecasts still
			// applies, which is why converting waits until the end.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("location".equals(name)) {
					info.cityName = attribute(parser, "city");
				} else if ("units".equals(name)) {
					fahrenheit = "F".equalsIgnoreCase(attribute(parser, "temperature"));
				} else if ("condition".equals(name)) {
					// A missing attribute gives "", so parseInt throws and the whole answer is
					// rejected.
					info.weatherCode = Integer.parseInt(attribute(parser, "code"));
					info.summary = attribute(parser, "text");
					current = Integer.parseInt(attribute(parser, "temp"));
					hasCondition = true;
				} else if ("forecast".equals(name)) {
					DailyForecast day = new DailyForecast();
					day.day = attribute(parser, "day");
					day.date = attribute(parser, "date");
					day.weatherCode = Integer.parseInt(attribute(parser, "code"));
					// The unit is only known at the end, so the values are kept as given for now.
					day.lowCelsius = day.lowFahrenheit = Integer.parseInt(attribute(parser, "low"));
					day.highCelsius = day.highFahrenheit = Integer.parseInt(attribute(parser, "high"));
					// The days are kept in the answer's order.
					info.dailyForecasts.add(day);
				}
			}
		} catch (XmlPullParserException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		}
		// Well-formed XML with neither a condition nor a forecast is not taken as weather.
		if (!hasCondition && info.dailyForecasts.isEmpty()) {
			return null;
		}
		// An F answer of 50 gives 10 °C. A C answer of 20 gives 68 °F.
		info.currentCelsius = fahrenheit ? toCelsius(current) : current;
		info.currentFahrenheit = fahrenheit ? current : toFahrenheit(current);
		for (DailyForecast day : info.dailyForecasts) {
			if (fahrenheit) {
				day.lowCelsius = toCelsius(day.lowFahrenheit);
				day.highCelsius = toCelsius(day.highFahrenheit);
			} else {
				day.lowFahrenheit = toFahrenheit(day.lowCelsius);
				day.highFahrenheit = toFahrenheit(day.highCelsius);
			}
		}
		return info;
	}

	/**
	 * Gives "" for a missing attribute, so text fields are never null and numbers fail to parse.
	 */
	private static String attribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? "" : value;
	}

	static int toFahrenheit(int celsius) {
		// The maths is done in float and then rounded: 21 °C becomes 69.8, which rounds to 70 °F.
		return Math.round(celsius * 9f / 5f + 32f);
	}

	static int toCelsius(int fahrenheit) {
		// 70 °F becomes 21.1, which rounds to 21 °C. 31 °F becomes -0.56, which rounds to -1 °C.
		return Math.round((fahrenheit - 32) * 5f / 9f);
	}
}
