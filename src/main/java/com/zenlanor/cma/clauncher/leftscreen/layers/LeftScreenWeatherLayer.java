/*
 * A left-screen weather card view. It fills its text and icons from a WeatherInfo, animates
 * between a collapsed and an expanded height, and opens the city list or the detail screen when
 * tapped. On attach it shows stored weather, starts the weather service if the count shared with
 * TimeWeatherLayer was 0, and registers a WeatherBroadcastReceiver that calls showWeather again on
 * updates; detach undoes both. onFinishInflate binds every child view and must run before
 * showWeather or onClick. The animating flag, which the listener classes clear, blocks new toggles
 * while an animation runs.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.newWeather.DailyForecast;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.zenlanor.cma.weather.newWeather.WeatherUtils;
import com.zenlanor.cma.DeviceUtils;

public class LeftScreenWeatherLayer extends LinearLayout implements View.OnClickListener {

    /**
     * Card whose height the expand and collapse listeners set on each frame. It is package-private
     * so those listeners can reach it.
     */
    RelativeLayout weatherCard;

    /**
     * Extra content that fades in and out on each toggle. ExpandAnimatorListener resets its alpha.
     */
    LinearLayout contentLayout;

    /**
     * Target state. It flips as soon as the click is handled, before the animation runs, so it
     * tells where the card is heading rather than how it looks now.
     */
    private boolean expanded = false;
    private TextView toggleButton;

    private TextView cityName;

    private TextView weatherText;

    private TextView currentTemp;

    private ImageView weatherIcon;

    private TextView todayRange;

    private TextView summaryText;

    /**
     * Six forecast rows that share one child layout. Row n shows dailyForecasts entry n, because
     * entry 0 feeds the header.
     */
    private LinearLayout forecastItem1;

    private LinearLayout forecastItem2;

    private LinearLayout forecastItem3;

    private LinearLayout forecastItem4;

    private LinearLayout forecastItem5;

    private LinearLayout forecastItem6;

    private Context context;

    private TextView forecastDay1;

    private TextView forecastDay2;

    private TextView forecastDay3;

    private TextView forecastDay4;

    private TextView forecastDay5;

    private TextView forecastDay6;

    private ImageView forecastIcon1;

    private ImageView forecastIcon2;

    private ImageView forecastIcon3;

    private ImageView forecastIcon4;

    private ImageView forecastIcon5;

    private ImageView forecastIcon6;

    private TextView forecastRange1;

    private TextView forecastRange2;

    private TextView forecastRange3;

    private TextView forecastRange4;

    private TextView forecastRange5;

    private TextView forecastRange6;
    
    public LeftScreenWeatherLayer(Context context) {
        super(context);
        this.context = context;
    }

    public LeftScreenWeatherLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Non-null only while a registration has succeeded; detach uses it to decide whether to
     * unregister.
     */
    private WeatherBroadcastReceiver weatherReceiver;

    /**
     * Fills the card from weatherInfo; null leaves every view as it was. Each forecast row is
     * written only when the list has enough entries, so rows past the end keep their earlier text.
     * Example: with 4 entries, today's range and rows 1 to 3 are set and rows 4 to 6 are left
     * alone.
     */
    final void showWeather(WeatherInfo weatherInfo) {
        String loc;
        if (null != weatherInfo) {
            // A blank or missing city name falls back to the loading string.
            loc = getResources().getString(R.string.loading);
            if (!TextUtils.isEmpty(weatherInfo.cityName)) {
                loc = weatherInfo.cityName;
            }
            cityName.setText(loc);
            WeatherUtils.setWeatherIcon(weatherIcon, weatherInfo.weatherCode);
            WeatherUtils.setWeatherDescription(weatherText, weatherInfo.weatherCode);
            summaryText.setText(weatherInfo.summary);
            // The dailyForecasts list must be non-null, because its size is read directly.
            int size = weatherInfo.dailyForecasts.size();
            // The unit is read again on every call, so a unit-change broadcast only needs to call
            // showWeather. Any stored value other than Celsius takes the Fahrenheit branches.
            boolean cub = ((AppPreferences.getInstance().getTemperatureType()) == TemperatureUnit.C.value);
            // With an empty list, the current temperature and today's range keep their old text.
            if (size > 0) {
                if (cub) {// 摄氏度
                    currentTemp.setText(WeatherUtils.formatTemperature(weatherInfo.currentCelsius));
                    // Spaces are removed from every formatted range here and in the rows below.
                    todayRange.setText(WeatherUtils.formatTemperatureRange(weatherInfo.dailyForecasts.get(0).lowCelsius, weatherInfo.dailyForecasts.get(0).highCelsius)
                            .replace(" ", ""));
                } else {// 华氏度
                    // The Fahrenheit current value is built by appending a degree sign instead of
                    // going through formatTemperature.
                    currentTemp.setText(weatherInfo.currentFahrenheit+"°");
                    todayRange.setText(WeatherUtils.formatTemperatureRange(weatherInfo.dailyForecasts.get(0).lowFahrenheit, weatherInfo.dailyForecasts.get(0).highFahrenheit)
                            .replace(" ", ""));
                }
            }

            // Rows are offset by one from the list, so filling all six rows takes seven entries.
            if (size >= 2) {
                DailyForecast dayFt2 = weatherInfo.dailyForecasts.get(1);
                forecastDay1.setText(WeatherUtils.formatDay(dayFt2.date));
                WeatherUtils.setWeatherIcon(forecastIcon1, dayFt2.weatherCode);
                if (cub) {
                    forecastRange1.setText(WeatherUtils.formatTemperatureRange(
                            dayFt2.lowCelsius, dayFt2.highCelsius)
                            .replace(" ", ""));
                } else {
                    forecastRange1.setText(WeatherUtils.formatTemperatureRange(
                            dayFt2.lowFahrenheit, dayFt2.highFahrenheit)
                            .replace(" ", ""));
                }
            }

            if (size >= 3) {
                DailyForecast dayFt3 = weatherInfo.dailyForecasts.get(2);
                forecastDay2.setText(WeatherUtils.formatDay(dayFt3.date));
                WeatherUtils.setWeatherIcon(forecastIcon2, dayFt3.weatherCode);
                if (cub) {// 摄氏度
                    forecastRange2.setText(WeatherUtils.formatTemperatureRange(
                            dayFt3.lowCelsius, dayFt3.highCelsius)
                            .replace(" ", ""));
                } else {// 华氏度
                    forecastRange2.setText(WeatherUtils.formatTemperatureRange(
                            dayFt3.lowFahrenheit, dayFt3.highFahrenheit)
                            .replace(" ", ""));
                }
            }

            if (size >= 4) {
                DailyForecast dayFt4 = weatherInfo.dailyForecasts.get(3);
                forecastDay3.setText(WeatherUtils.formatDay(dayFt4.date));
                WeatherUtils.setWeatherIcon(forecastIcon3, dayFt4.weatherCode);
                if (cub) {// 摄氏度
                    forecastRange3.setText(WeatherUtils.formatTemperatureRange(
                            dayFt4.lowCelsius, dayFt4.highCelsius)
                            .replace(" ", ""));
                } else {// 华氏度
                    forecastRange3.setText(WeatherUtils.formatTemperatureRange(
                            dayFt4.lowFahrenheit, dayFt4.highFahrenheit)
                            .replace(" ", ""));
                }
            }

            if (size >= 5) {
                DailyForecast dayFt5 = weatherInfo.dailyForecasts.get(4);
                forecastDay4.setText(WeatherUtils.formatDay(dayFt5.date));
                WeatherUtils.setWeatherIcon(forecastIcon4, dayFt5.weatherCode);
                if (cub) {
                    forecastRange4.setText(WeatherUtils.formatTemperatureRange(
                            dayFt5.lowCelsius, dayFt5.highCelsius)
                            .replace(" ", ""));
                } else {
                    forecastRange4.setText(WeatherUtils.formatTemperatureRange(
                            dayFt5.lowFahrenheit, dayFt5.highFahrenheit)
                            .replace(" ", ""));
                }
            }

            if (size >= 6) {
                DailyForecast dayFt6 = weatherInfo.dailyForecasts.get(5);
                forecastDay5.setText(WeatherUtils.formatDay(dayFt6.date));
                WeatherUtils.setWeatherIcon(forecastIcon5, dayFt6.weatherCode);
                if (cub) {
                    forecastRange5.setText(WeatherUtils.formatTemperatureRange(
                            dayFt6.lowCelsius, dayFt6.highCelsius)
                            .replace(" ", ""));
                } else {
                    forecastRange5.setText(WeatherUtils.formatTemperatureRange(
                            dayFt6.lowFahrenheit, dayFt6.highFahrenheit)
                            .replace(" ", ""));
                }
            }

            if (size >= 7) {
                DailyForecast dayFt7 = weatherInfo.dailyForecasts.get(6);
                forecastDay6.setText(WeatherUtils.formatDay(dayFt7.date));
                WeatherUtils.setWeatherIcon(forecastIcon6, dayFt7.weatherCode);
                if (cub) {// 摄氏度
                    forecastRange6.setText(WeatherUtils.formatTemperatureRange(
                            dayFt7.lowCelsius, dayFt7.highCelsius)
                            .replace(" ", ""));
                } else {// 华氏度
                    forecastRange6.setText(WeatherUtils.formatTemperatureRange(
                            dayFt7.lowFahrenheit, dayFt7.highFahrenheit)
                            .replace(" ", ""));
                }
            }
        }
    }

    /**
     * Binds views once the layout is inflated. The forecast rows reuse the same child ids, so each
     * child is looked up inside its own row and not from the root, which would always return the
     * first match. Both the toggle and the card route their clicks to onClick.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weatherCard = (RelativeLayout) findViewById(R.id.weatherCard);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        toggleButton = (TextView) findViewById(R.id.weatherToggle);
        cityName = (TextView) findViewById(R.id.cityName);
        weatherText = (TextView) findViewById(R.id.weatherText);
        currentTemp = (TextView) findViewById(R.id.currentTemp);
        weatherIcon = (ImageView) findViewById(R.id.weatherIcon);
        todayRange = (TextView) findViewById(R.id.todayRange);
        summaryText = (TextView) findViewById(R.id.summaryText);
        toggleButton.setOnClickListener(this);
        weatherCard.setOnClickListener(this);
        forecastItem1 = (LinearLayout) findViewById(R.id.forecastItem1);
        forecastDay1 = (TextView) forecastItem1.findViewById(R.id.forecastDay);
        forecastIcon1 = (ImageView) forecastItem1.findViewById(R.id.forecastIcon);
        forecastRange1 = (TextView) forecastItem1.findViewById(R.id.forecastRange);

        forecastItem2 = (LinearLayout) findViewById(R.id.forecastItem2);
        forecastDay2 = (TextView) forecastItem2.findViewById(R.id.forecastDay);
        forecastIcon2 = (ImageView) forecastItem2.findViewById(R.id.forecastIcon);
        forecastRange2 = (TextView) forecastItem2.findViewById(R.id.forecastRange);

        forecastItem3 = (LinearLayout) findViewById(R.id.forecastItem3);
        forecastDay3 = (TextView) forecastItem3.findViewById(R.id.forecastDay);
        forecastIcon3 = (ImageView) forecastItem3.findViewById(R.id.forecastIcon);
        forecastRange3 = (TextView) forecastItem3.findViewById(R.id.forecastRange);

        forecastItem4 = (LinearLayout) findViewById(R.id.forecastItem4);
        forecastDay4 = (TextView) forecastItem4.findViewById(R.id.forecastDay);
        forecastIcon4 = (ImageView) forecastItem4.findViewById(R.id.forecastIcon);
        forecastRange4 = (TextView) forecastItem4.findViewById(R.id.forecastRange);

        forecastItem5 = (LinearLayout) findViewById(R.id.forecastItem5);
        forecastDay5 = (TextView) forecastItem5.findViewById(R.id.forecastDay);
        forecastIcon5 = (ImageView) forecastItem5.findViewById(R.id.forecastIcon);
        forecastRange5 = (TextView) forecastItem5.findViewById(R.id.forecastRange);

        forecastItem6 = (LinearLayout) findViewById(R.id.forecastItem6);
        forecastDay6 = (TextView) forecastItem6.findViewById(R.id.forecastDay);
        forecastIcon6 = (ImageView) forecastItem6.findViewById(R.id.forecastIcon);
        forecastRange6 = (TextView) forecastItem6.findViewById(R.id.forecastRange);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        WeatherInfo weatherInfo = null;

        String weatherXml = AppPreferences.getInstance().getWeatherXml();
        // XML saved in preferences is parsed first. Local weather is loaded only when none is
        // stored. Either result, possibly null, goes to showWeather, which ignores null.
        if (!TextUtils.isEmpty(weatherXml)) {
            weatherInfo = NewWeatherService.parseWeather(weatherXml);
            showWeather(weatherInfo);
        }else{
            weatherInfo = WeatherUtils.loadLocalWeather(getContext());
        }
        showWeather(weatherInfo);
        // serviceRefCount is shared with TimeWeatherLayer so the weather service starts only for
        // the first attached view. The count is raised on every attach.
        if (TimeWeatherLayer.serviceRefCount++ == 0) {
            Intent service = new Intent();
            service.setClass(getContext(), NewWeatherService.class);
            service.putExtra("key_update_weather_right_now", 1);
            getContext().startService(service);
        }

        // The null check stops a repeated attach from registering a second receiver.
        if (weatherReceiver == null) {
            weatherReceiver = new WeatherBroadcastReceiver(this);

            try {
                // A failed registration clears weatherReceiver, so detach does not unregister it.
                getContext().registerReceiver(weatherReceiver, weatherReceiver.intentFilter);
            } catch (Exception e) {
                weatherReceiver = null;
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only a receiver whose registration succeeded.
        if (weatherReceiver != null) {
            getContext().unregisterReceiver(weatherReceiver);
            weatherReceiver = null;
        }

        // This decrements once per detach, matching the increment made on every attach. The
        // service is stopped and the shared weather cleared only when the count reaches
        // exactly 0.
        if (--TimeWeatherLayer.serviceRefCount == 0) {
            Intent service = new Intent();
            service.setClass(getContext(), NewWeatherService.class);
            getContext().stopService(service);
            // After this, a broadcast that passes NewWeatherService.weatherInfo to showWeather
            // hands it null, which leaves the views unchanged.
            NewWeatherService.weatherInfo = null;
        }
    }
    
    /**
     * Set when a toggle starts and cleared by the animator listeners. Both branches of onClick
     * check it, so taps during an animation do nothing.
     */
    boolean animating = false;

    /**
     * Card heights in pixels, converted from 107 dp and 183 dp when each instance is created.
     */
    private int collapsedHeight = DeviceUtils.dipToPx(107);

    private int expandedHeight = DeviceUtils.dipToPx(183);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button label changes right away, before the animation runs.
            case R.id.weatherToggle:
                if (expanded) {
                    if (expanded && !animating) {
                        expanded = false;
                        animating = true;

                        toggleButton.setText(R.string.view_more);
                        // Collapse fades the content out over 300 ms. The height waits 250 ms,
                        // then shrinks over 300 ms. The listeners sit on the height animator
                        // because it finishes last, at 550 ms.
                        ValueAnimator anim = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
                        anim.setDuration(300);
                        anim.setStartDelay(250);
                        anim.addUpdateListener(new CollapseHeightListener(this));
                        anim.addListener(new CollapseAnimatorListener(this));
                        anim.start();

                        ObjectAnimator animt = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
                        animt.setDuration(300);
                        animt.start();
                    }
                } else {
                    if (!expanded && !animating) {
                        expanded = true;
                        animating = true;

                        toggleButton.setText(R.string.view_less);
                        // Expand reverses the order: the height grows at once over 300 ms, and the
                        // content fades in after a 250 ms delay. The listener sits on the fade
                        // because it finishes last, at 550 ms, so animating is cleared only after
                        // both animations are done.
                        ValueAnimator anim = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
                        anim.setDuration(300);
                        anim.addUpdateListener(new ExpandHeightListener(this));
                        anim.start();
                        
                        ObjectAnimator animt = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
                        animt.setDuration(300);
                        animt.setStartDelay(250);
                        animt.addListener(new ExpandAnimatorListener(this));
                        animt.start();
                    }
                }
                break;

            case R.id.weatherCard:
                Intent intent = null;
                // With no saved woeid the city list opens; otherwise the weather detail screen
                // opens.
                if (AppPreferences.getInstance().getWoeid() == null) {
                    intent = new Intent(getContext(), CityListActivity.class);
                } else {
                    intent = new Intent(getContext(), NewWeatherDetial.class);
                }
                getContext().startActivity(intent);
                break;
        }
    }
}
