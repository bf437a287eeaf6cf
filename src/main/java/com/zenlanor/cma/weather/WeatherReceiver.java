/*
 * Listens for four app broadcasts on behalf of one TimeWeatherLayer. New weather and a changed
 * temperature unit redraw from NewWeatherService's static weatherInfo, a theme change reapplies
 * colours, and a changed city restarts the weather update through GeoIpLocator. The layer
 * registers it with the filter built here on attach and unregisters it on detach.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;

public final class WeatherReceiver extends BroadcastReceiver {
	public static final String ACTION_GET_WEATHER_SCUESS = "action_get_weather_scuess";
	public static final String ACTION_CHANGED_TEMPERATURE_TYPE = "action_changed_temperature_type";
	public static final String ACTION_THEME_CHANGED = "action_theme_changed";
	public static final String ACTION_TO_CITY_CHANGED = "com.zenlanor.cma.weather.toCityChanged";

    final TimeWeatherLayer layer;
    
    IntentFilter filter = new IntentFilter();

    public WeatherReceiver(TimeWeatherLayer timeWeatherLayer) {
        layer = timeWeatherLayer;
        filter.addAction(ACTION_GET_WEATHER_SCUESS);
        filter.addAction(ACTION_CHANGED_TEMPERATURE_TYPE);
        filter.addAction(ACTION_THEME_CHANGED);
        filter.addAction(ACTION_TO_CITY_CHANGED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The filter admits only these four actions, so every delivered intent matches one branch.
        if (intent.getAction().equals(ACTION_GET_WEATHER_SCUESS)) {
            layer.showWeather(NewWeatherService.weatherInfo);
        } else if (intent.getAction().equals(ACTION_CHANGED_TEMPERATURE_TYPE)) {
            layer.showWeather(NewWeatherService.weatherInfo);
        } else if (intent.getAction().equals(ACTION_THEME_CHANGED)) {
           layer.applyTextColor();
        } else if (intent.getAction().equals(ACTION_TO_CITY_CHANGED)) {
            GeoIpLocator.startWeatherUpdate(layer.getContext());
        }        
    }
    
}
