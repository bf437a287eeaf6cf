package com.zenlanor.cma.weather.newWeather;

/**
 * Fetches the weather on the service's own thread.
 */
final class WeatherUpdateTask implements Runnable {
	final NewWeatherService service;

	WeatherUpdateTask(NewWeatherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// This runs on the service's handler thread, so updates never overlap.
		service.updateWeather();
	}
}
