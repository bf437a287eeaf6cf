/*
 * Runs on WeatherService's worker thread and turns each queued request into work chosen by
 * infoType. Type 1 builds a coordinate-to-woeid XML query, type 8 builds a JSON town search with a
 * trailing wildcard, and type 7 asks the locator to refresh. A null payload stops the whole
 * service. Only type 1 and unknown types then stop the service for this start id, because types 8
 * and 7 return early.
 */
package com.zenlanor.cma.weather;

import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

final class WeatherHandler extends Handler {
	final WeatherService service;

	WeatherHandler(WeatherService weatherService) {
		service = weatherService;
	}

	@Override
	public final void handleMessage(Message msg2) {
		if (msg2.obj == null) {
			service.stopSelf();
			return;
		}
		
		int requestInfoType = ((RequestInfo) msg2.obj).infoType;
		
		switch (requestInfoType) {
		case 1:
			String link = "https://query.yahooapis.com/v1/public/yql?q=SELECT%20woeid%20FROM%20geo.places%20WHERE%20text%3D%22("
					+ ((GeoLocationInfo) msg2.obj).latitude + "%2C" + ((GeoLocationInfo) msg2.obj).longitude
					+ ")%22&format=xml&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
			service.requestAndBroadcast(WeatherService.createUrl(link), 12);
			break;

		case 8:
			// The typed text is URL-encoded so that spaces and non-ASCII characters survive inside
			// the query string.
			String text = URLEncoder.encode(((TextInfo) msg2.obj).text);

			StringBuffer sb = new StringBuffer(
					"http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22");
			sb.append(text);
			sb.append("*%22and%20placeTypeName%3D%22Town%22%20");
			sb.append("&format=json");
			service.requestAndBroadcast(WeatherService.createUrl(sb.toString()), 15);
			return;
			
		case 7:
			service.weatherHelper.refreshLocation();
			return;

		default:
			break;
		}

		service.stopSelf(msg2.arg1);
	}
}
