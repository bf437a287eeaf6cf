/*
 * Receives weather-loaded, temperature-unit-changed and city-changed broadcasts for one
 * LeftScreenWeatherLayer, which registers it with intentFilter on attach and unregisters it on
 * detach. The first two redraw the layer from the static NewWeatherService.weatherInfo, which is
 * null after the service stops. A city change calls GeoIpLocator.startWeatherUpdate and does not
 * redraw.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlanor.cma.weather.GeoIpLocator;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

public final class WeatherBroadcastReceiver extends BroadcastReceiver {

    final LeftScreenWeatherLayer layer;

    /**
     * Filled in the constructor with exactly the three actions onReceive handles.
     */
    IntentFilter intentFilter = new IntentFilter();
    
    public WeatherBroadcastReceiver(LeftScreenWeatherLayer layerx) {
        super();
        layer = layerx;
        intentFilter.addAction("action_get_weather_scuess");
        intentFilter.addAction("action_changed_temperature_type");
        intentFilter.addAction("com.zenlanor.cma.weather.toCityChanged");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The filter admits only these three actions, so the action is never null here.
        if (intent.getAction().equals("action_get_weather_scuess")) {
            layer.showWeather(NewWeatherService.weatherInfo);
        } else if (intent.getAction().equals("action_changed_temperature_type")) {
            layer.showWeather(NewWeatherService.weatherInfo);
        } else if (intent.getAction().equals("com.zenlanor.cma.weather.toCityChanged")) {
            GeoIpLocator.startWeatherUpdate(layer.getContext());
        }
    }

}
