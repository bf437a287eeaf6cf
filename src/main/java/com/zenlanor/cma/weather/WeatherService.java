/*
 * Service that owns a private looper thread. onCreate starts the thread, which creates the
 * WeatherHandler, and each start command queues the intent's serialized "info" request on that
 * handler. The handler builds URLs and calls requestAndBroadcast, which checks connectivity,
 * downloads the response, parses it as JSON for type 15 or through WeatherXmlHandler otherwise,
 * and broadcasts the result under the same "info" key. onStartCommand and onDestroy wait until the
 * thread has published its handler or looper.
 */
package com.zenlanor.cma.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.AppPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WeatherService extends Service implements Runnable {

	/**
	 * These are volatile because the worker thread writes them while the main thread polls them in
	 * onStartCommand and onDestroy.
	 */
	private volatile Looper looper;// looper of thread
	private volatile WeatherHandler handler;

	GeoIpLocator weatherHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// start the thread that handles the requests
		new Thread(null, this, "WeatherService").start();

		weatherHelper = new GeoIpLocator(getBaseContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Polls every 100 ms until run() has published the handler. wait releases the monitor
		// between checks, and an interrupt just repeats the check.
		while (handler == null) {
			synchronized (this) {
				try {
					wait(100);
				} catch (InterruptedException e) {
					// ignore interrupt
				}
			}
		}
		Log.d("WeatherService", "enter service");
		int result = START_NOT_STICKY;
		// A null intent queues nothing. Otherwise REDELIVER_INTENT asks the system to deliver the
		// same intent again if the process dies before this start is stopped.
		if (intent == null) {
			result = START_NOT_STICKY;
		} else {
			Message msg = handler.obtainMessage();
			// The start id travels in arg1 so the handler can pass it to stopSelf, which stops the
			// service only if no newer start has arrived.
			msg.arg1 = startId;
			msg.obj = intent.getSerializableExtra("info");
			handler.sendMessage(msg);

			result = START_REDELIVER_INTENT;
		}

		return result;
	}

	@Override
	public void onDestroy() {
		// Waits the same way for the looper. Quitting it ends Looper.loop() in run(), which ends
		// the worker thread.
		while (looper == null) {
			synchronized (this) {
				try {
					wait(100);
				} catch (InterruptedException e) {
				}
			}
		}
		looper.quit();

		Log.d("WeatherService", "destroy service");
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(13);
		// Preparing the looper and publishing looper and handler must happen before loop(), which
		// blocks until onDestroy calls quit().
		Looper.prepare(); // make a Looper
		looper = Looper.myLooper();// get the current looper。

		// creat handler
		handler = new WeatherHandler(this);

		Looper.loop();// start
						// Loop,and notice that the message handling operations
						// will be executed Within loop() operations
	}

	// create a URL
	static URL createUrl(String url) {
		// A malformed string yields null instead of an exception. requestAndBroadcast then fails
		// when opening the connection, and its catch turns that into no request.
		URL aURL = null;
		try {
			aURL = new URL(url);
			return aURL;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	private static String readStream(InputStream is) {

		// Appends a newline after every line read, and on an IO error returns what was read so
		// far. Example: the body "a\r\nb" comes back as "a\nb\n".
		String Result = "";

		InputStreamReader isr = new InputStreamReader(is);

		BufferedReader reader = new BufferedReader(isr);

		String inputLine = "";

		try {

			while ((inputLine = reader.readLine()) != null) {

				Result += inputLine + "\n";
			}
		} catch (IOException e) {

			return Result;

		}

		return Result;

	}

	// ResponseHandler，used to process server response, return RequestInfo after
	// parsing
	static RequestInfo parseXml(String xmlStr, int type) {
		// Returns the WeatherXmlHandler's result for the given type. Parse and IO failures leave
		// info null, which requestAndBroadcast treats as nothing to broadcast.
		RequestInfo info = null;

		// get a factory
		SAXParserFactory sax = SAXParserFactory.newInstance();
		// WeatherXmlHandler matches local names, which the parser only gives with namespaces on.
		sax.setNamespaceAware(true);
		XMLReader xmlReader = null;
		try {
			// a parser
			SAXParser parser = sax.newSAXParser();

			// get parser
			xmlReader = parser.getXMLReader();

			// set self XmlParser
			xmlReader.setContentHandler(new WeatherXmlHandler(type));

			// do not resolve external entities of the response
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);

		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}

		try {
			StringReader xmlReaderStr = new StringReader(xmlStr);

			InputSource source = new InputSource(xmlReaderStr);

			// start to parse
			try {
				xmlReader.parse(source);
				WeatherXmlHandler contentHandler = (WeatherXmlHandler) xmlReader
						.getContentHandler();

				info = contentHandler.getResult();
			} catch (IOException e) { // catch parsing exception
			}

		} catch (SAXException e) {
		}

		return info;
	}

	// ResponseHandler，used to process server response, return CityListInfo after
	// parsing
	static CityListInfo parseJson(String json) {
		// query.count chooses the shape: 0 gives a null list, 1 means results.place is a single
		// object, and more means it is an array. Each place becomes a map of woeid, name, country
		// content and any admin1 to admin3 content whose optString is not the text "null". A JSON
		// error is printed, and the info is returned as filled so far.
		CityListInfo info = new CityListInfo();
		try {
			int count = new JSONObject(json).optJSONObject("query")
					.getInt("count");
			if (count == 0) {
				info.cityList = null;
			} else if (count == 1) {
				JSONObject jsonObj = new JSONObject(json).optJSONObject("query")
						.optJSONObject("results").optJSONObject("place");
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("woeid", jsonObj.optString("woeid"));
				map.put("name", jsonObj.optString("name"));
				map.put("country", jsonObj.optJSONObject("country").optString(
						"content"));

				for (int i = 1; i <= 3; i++) {
					if (!jsonObj.optString("admin" + i).equals("null")) {
						map.put("admin" + i, jsonObj.optJSONObject(
								"admin" + i).optString("content"));
					}
				}

				info.cityList.add(map);

			} else {
				JSONArray json_array = new JSONObject(json)
						.optJSONObject("query").optJSONObject("results")
						.optJSONArray("place");
				int j = json_array.length();
				for (int i = 0; i < j; i++) {
					JSONObject jsonObj = json_array.optJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("woeid", jsonObj.optString("woeid"));
					map.put("name", jsonObj.optString("name"));
					map.put("country",
							jsonObj.optJSONObject("country").optString(
									"content"));

					for (int p = 1; p <= 3; p++) {
						if (!jsonObj.optString("admin" + p).equals("null")) {
							map.put(
									"admin" + p,
									jsonObj.optJSONObject("admin" + p)
											.optString("content"));
						}
					}

					info.cityList.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Type 5 is broadcast only when its woeid is non-empty and differs from the stored one, which
	 * is saved first. Example: stored "A" and result "A" sends nothing, while result "B" saves "B"
	 * and broadcasts. Type 16 uses the auto-complete action, and any other type is sent without an
	 * action.
	 */
	private void broadcastResult(RequestInfo info) {
		Intent intent = new Intent();
		switch (info.infoType) {
		case 5:
			intent.setAction(WeatherReceiver.ACTION_TO_CITY_CHANGED);

			LocationInfo cityInfo = (LocationInfo) info;
			boolean shouldBroadcast = true;

			AppPreferences sp = AppPreferences.getInstance();
			String ow = sp.getWoeid();
			if (TextUtils.isEmpty(cityInfo.woeid)
					|| TextUtils.equals(ow, cityInfo.woeid)) {
				shouldBroadcast = false;
			} else {
				sp.setWoeid(cityInfo.woeid);
			}
			if (!shouldBroadcast) {
				return;
			}

			break;
		case 16:
			intent.setAction(ACTION_CITY_AUTO_COMPLETE);

			break;
		default:
			break;
		}
		intent.putExtra(KEY_REQUEST_INFO, info);
		sendBroadcast(intent);
	}

	// downloads the url when a network is available and broadcasts the parsed result
	void requestAndBroadcast(URL url, int type) {
		HttpURLConnection conn = null;
		Context context = getBaseContext();
		boolean net = false;
		if (context != null) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				net = networkInfo.isAvailable();
			}
		}
		if (!net) {
			return;
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after 15 seconds. A timeout, like any exception in
			// this block, ends the request without a broadcast.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream inputStream = conn.getInputStream();
			String xmlStr = readStream(inputStream);

			// Type 15 responses are JSON city lists. Every other type goes through the XML parser
			// and is dropped when parsing yields null.
			if (type == 15) {
				CityListInfo cityinfo = parseJson(xmlStr);
				broadcastResult(cityinfo);
			} else {
				RequestInfo reqInfo = parseXml(xmlStr, type);
				if (reqInfo == null) {
					return;
				}
				broadcastResult(reqInfo);
			}

		} catch (Exception e) {
			return;

		} finally {
			// Runs on every exit after the connection is opened, including the early return above,
			// so the connection is released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static final String KEY_REQUEST_INFO = "info";
	public static final String ACTION_CITY_AUTO_COMPLETE = "com.zenlanor.cma.weather.auto.complete.citys";
}
