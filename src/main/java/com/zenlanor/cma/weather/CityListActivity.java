/*
 * Screen for searching cities by typed text and choosing one for the weather. onCreate wires up
 * the search field, the clear and cancel buttons and the list, and attaches a CityTextWatcher to
 * the field. While the window is attached, a CityAutoCompleteReceiver is registered with its own
 * filter. The static helpers take the activity as a parameter: scheduleSearch runs one delayed
 * task, startSearch shows the progress bar and sends the current text to WeatherService, and
 * buildCityNames turns result maps into display strings and CityItem entries. Tapping a row stores
 * that row's woeid, starts NewWeatherService and closes the screen.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class CityListActivity extends BaseLauncherActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = CityListActivity.class.getSimpleName();
    private TextView cancelButton;
    EditText searchEdit;

    ProgressBar progressBar;

    ListView cityListView;
    ImageView clearButton;
    List<CityItem> cityItems;
    CityListAdapter cityAdapter;
    ArrayList<HashMap<String, String>> cityResults;
    ArrayList<String> cityNames;

    Handler handler;

    Timer searchTimer;
    /**
     * Delay in milliseconds before the one-shot task created by scheduleSearch runs.
     */
    int searchDelay = 1000;

    CityAutoCompleteReceiver locationReceiver;

    /**
     * Builds the display names ("name" followed by admin3..admin1 and the country)
     * and fills the city items of the activity; returns null for an empty result.
     */
    static ArrayList<String> buildCityNames(CityListActivity activity, ArrayList<HashMap<String, String>> results) {
        ArrayList<String> names;
        if (results != null && results.size() != 0) {
            names = new ArrayList<String>();
            int size = results.size();
            for (int i = 0; i < size; i++) {
                CityItem item = new CityItem();
                StringBuffer nameBuffer = new StringBuffer("");
                // new String on a missing "name" value throws NullPointerException, so every
                // result map needs a name.
                String name = new String(results.get(i).get("name"));
                nameBuffer.append(name);
                item.title = name;
                StringBuffer regionBuffer = new StringBuffer("");
                // Walks admin3 down to admin1, skipping absent levels and following each one with
                // "-". For example, name "A", admin2 "B", admin1 "C" and country "D" give the
                // summary "B-C-D" and the name string "AB-C-D", because no separator goes between
                // the name and the region.
                for (int level = 3; level > 0; level--) {
                    if (results.get(i).containsKey("admin" + level)) {
                        regionBuffer.append(results.get(i).get("admin" + level) + "-");
                    }
                }
                // A missing country key appends the text "null", since that is how StringBuffer
                // appends a null String.
                regionBuffer.append(results.get(i).get("country"));
                nameBuffer.append(regionBuffer);
                item.summary = regionBuffer.toString();
                names.add(nameBuffer.toString());
                // Items are appended to cityItems without clearing it, so each call adds one item
                // per result, in result order.
                activity.cityItems.add(item);
            }
        } else {
            names = null;
        }
        return names;
    }

    static void cancelTimer(Timer timer) {
        timer.cancel();
    }

    /**
     * Timer.schedule with a delay runs the task once on the timer's own thread after searchDelay
     * ms. Returning the Timer lets it be cancelled before it fires, as onClick does with
     * searchTimer.
     */
    static Timer scheduleSearch(CityListActivity activity) {
        Timer timer = new Timer();
        CityListHandler runnable = new CityListHandler(activity);
        timer.schedule(new CityListTimerTask(activity, runnable), activity.searchDelay);
        return timer;
    }

    /**
     * Shows the progress bar first, then wraps the field's text in a TextInfo and hands it to
     * WeatherService. It touches views, so it has to run on the UI thread.
     */
    static void startSearch(CityListActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        String text = activity.searchEdit.getText().toString();
        activity.startWeatherService(new TextInfo(text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DeviceUtils.setTransparentStatusBar(this);
        try {
            setContentView(R.layout.citylist_activity);
        } catch (Error e) { 
            this.finish();
        }
        getIntent();
        cityItems = new ArrayList<CityItem>();
        cityAdapter = new CityListAdapter(this);
        findViewById(R.id.root).setBackgroundDrawable(BackgroundUtils.getBackground(this));
        handler = new Handler();
        progressBar = ((ProgressBar) findViewById(R.id.progress));
        searchEdit = (EditText) findViewById(R.id.edit_search);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setVisibility(View.INVISIBLE);
        cityListView = ((ListView) findViewById(R.id.citylist));
        cityListView.setOnItemClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cityListView.setAdapter(cityAdapter);

        searchEdit.addTextChangedListener(new CityTextWatcher(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is created and registered on each attach and unregistered in
        // onDetachedFromWindow, so broadcasts reach it only while the window is attached.
        locationReceiver = new CityAutoCompleteReceiver(this);
        CityAutoCompleteReceiver receiver = locationReceiver;
        receiver.activity.registerReceiver(receiver, receiver.filter);
    }

    /**
     * Puts the request under the "info" extra. Both text searches (TextInfo) and locate requests
     * (CityInfo) go through here.
     */
    final void startWeatherService(RequestInfo info) {
        Intent i = new Intent(this, WeatherService.class);
        i.putExtra("info", info);
        startService(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button: {
                searchEdit.setText("");
                cityItems.clear();
                progressBar.setVisibility(View.INVISIBLE);
                // Cancelling the pending timer stops a queued search from firing after the field
                // has been emptied.
                if (searchTimer != null)
                    searchTimer.cancel();
                cityAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.cancel_button: {
                finish();
                break;
            }
            case R.id.btn_cancel: {
                finish();
                break;
            }
            case R.id.btn_locate: {
                // finish() only marks the activity to close, so the broadcast and the CityInfo
                // request below still run.
                finish();

                Intent intent = new Intent();
                intent.setAction("com.zenlanor.cma.weather.locating");
                sendBroadcast(intent);
                startWeatherService(new CityInfo());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
    	if(locationReceiver!=null){
    		unregisterReceiver(locationReceiver);
    	}
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cityResults directly, so that list must be in the same order as the
        // rows shown.
        String woeid = cityResults.get(position).get("woeid");
        AppPreferences.getInstance().setWoeid(woeid);
        Intent i = new Intent(this, NewWeatherService.class);
        i.putExtra("key_update_weather_right_now", 1);
        startService(i);
        finish();
    }


}
