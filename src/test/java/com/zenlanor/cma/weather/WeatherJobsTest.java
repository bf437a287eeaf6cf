package com.zenlanor.cma.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.TemperatureUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;
import standin.WeatherStandIn;

/** The weather: locating the user, the forecast on the time and weather widget, the city list. */
@RunWith(LauncherTestRunner.class)
public class WeatherJobsTest {
    private StandInServer server;
    private final StartedServices services = new StartedServices();

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer(new WeatherStandIn());
        server.start(0);
        server.useAsProxy();
        // A new launcher process: no weather layer shown yet, no weather fetched.
        TimeWeatherLayer.serviceRefCount = 0;
        NewWeatherService.weatherInfo = null;
    }

    @After
    public void stop() throws Exception {
        services.destroyAll();
        server.stop();
    }

    /** The time and weather widget put on the first page, as its entry in the widget menu does. */
    private static TimeWeatherLayer addWidget(Launcher launcher) {
        launcher.addCustomWidget(TWWidgetInfo4x2.class.getName(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.find(launcher.getWorkspace(), TimeWeatherLayer.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The current temperature in the forecast the launcher stored, as the server gave it. */
    private static String storedTemperature(String unit) {
        String xml = AppPreferences.getInstance().getWeatherXml();
        assertTrue(xml.contains("temperature=\"" + unit + "\""));
        Matcher condition = Pattern.compile("condition[^>]* temp=\"(-?\\d+)\"").matcher(xml);
        assertTrue(condition.find());
        return condition.group(1);
    }

    @Test
    public void firstStartLocatesTheUserAndTheWidgetShowsAndRefreshesTheForecastInTheStoredUnit()
            throws Exception {
        AppPreferences.getInstance().setTemperatureType(TemperatureUnit.F.value);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TimeWeatherLayer widget = addWidget(launcher);

        // The application asked for the location at its start; this machine's address is in
        // Bangalore, whose woeid the coordinates give.
        services.await("the forecast", () -> text(widget, R.id.city_text).equals("Bangalore"));
        assertEquals("2295420", AppPreferences.getInstance().getWoeid());
        assertEquals(storedTemperature("F") + "\u2109", text(widget, R.id.weather_temp));
        // The left screen shows the same forecast.
        assertEquals("Bangalore", text(launcher.findViewById(R.id.weatherCard), R.id.cityName));

        // The hourly update the launcher scheduled fetches it again, now in the unit stored since.
        AppPreferences.getInstance().setTemperatureType(TemperatureUnit.C.value);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm hourly = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, hourly.getIntervalMs());
        hourly.operation.send();
        services.await("the forecast in \u00b0C", () -> text(widget, R.id.weather_temp).endsWith("\u2103"));
        assertEquals(storedTemperature("C") + "\u2103", text(widget, R.id.weather_temp));

        // Taken off the page, the widget leaves the weather service to the left screen's card.
        ((ViewGroup) widget.getParent()).removeView(widget);
        assertNull(shadowOf(launcher.getApplication()).getNextStoppedService());
    }

    @Test
    public void theCityListFindsCitiesAsANameIsTypedAndStoresTheOneChosen() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TimeWeatherLayer widget = addWidget(launcher);
        services.await("the located city", () -> text(widget, R.id.city_text).equals("Bangalore"));

        widget.findViewById(R.id.city_text).performClick();
        Intent cities = Screens.started(launcher);
        assertEquals(CityListActivity.class.getName(), cities.getComponent().getClassName());
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, cities).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.citylist);

        // A name no town has: one row that says so, and nothing to pick.
        list.searchEdit.setText("Xyz");
        services.await("the answer", () -> rows.getCount() == 1);
        assertEquals("No matching city", text(rows.getChildAt(0), R.id.main_text));
        assertNull(rows.getOnItemClickListener());

        list.searchEdit.setText("Par");
        services.await("the towns", () -> rows.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris", text(rows.getChildAt(1), R.id.main_text));
        assertEquals("Lamar County-Texas-United States", text(rows.getChildAt(1), R.id.summary_text));
        shadowOf(rows).performItemClick(1);
        assertTrue(list.isFinishing());
        assertEquals("2471390", AppPreferences.getInstance().getWoeid());
        services.await("the chosen town's forecast", () -> text(widget, R.id.city_text).equals("Paris"));
    }
}
