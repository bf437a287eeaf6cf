/*
 * Search screen for themes. onCreate wires the views and loads hot words, either from a cached
 * file or, when the cache is missing or more than a day old, from the server. It also restores
 * search history from shared preferences, starts a thread that loads CSV suggestion records, and
 * asks the server for CSV info. performSearch records the query in history, hides the suggestion
 * panel and hands the query to a ThemeSearchFragment; history is drawn newest first and saved on
 * every pause. Hot words appear as colored chips in a shuffled order, which the shuffle button
 * redraws.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.zenlanor.elegant.ColorResources;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.LayoutResources;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.theme.adapter.SearchResultAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeSearchFragment;
import com.zenlanor.elegant.theme.search.util.ConnectionUtil;
import com.zenlanor.elegant.theme.search.util.CsvReader;
import com.zenlanor.elegant.theme.search.util.IoUtil;
import com.zenlanor.elegant.widget.ConfirmDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Random;
import java.util.TreeMap;

public class ThemeSearchActivity extends StateActivity implements View.OnClickListener {
    private final int historyLimit = 5;
    ViewGroup suggestContainer;
    ViewGroup resultContainer;
    ViewGroup clearHistoryContainer;
    ViewGroup fragmentContainer;
    ViewGroup promptContainer;
    EditText searchInput;
    /**
     * Maps each searched keyword to the time it was last searched, in milliseconds; performSearch
     * caps it at 10 entries.
     */
    HashMap<String, Long> searchHistory;
    ArrayList<String> hotWords;
    SearchResultAdapter suggestionAdapter;
    private CsvFileReceiver downloadReceiver;
    private LayoutInflater inflater;
    private ThemeSearchFragment searchFragment;
    private ViewGroup hotWordsContainer;
    ViewGroup historyContainer;
    private ImageView shuffleButton;
    private RequestQueue requestQueue;
    private InputMethodManager inputMethodManager;
    private ListView suggestionList;
    /**
     * Five chip colors; showHotWords indexes this array with random.nextInt(5), so it must keep at
     * least five entries.
     */
    private final int[] colors = new int[]{
            ColorResources.hotWordColor1,
            ColorResources.hotWordColor2,
            ColorResources.hotWordColor3,
            ColorResources.hotWordColor4,
            ColorResources.hotWordColor5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activitySearch);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        requestQueue = Volley.newRequestQueue(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
        // the same manager reach it; onDestroy unregisters it.
        downloadReceiver = new CsvFileReceiver(this, (byte) 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cyou.elegant.search.download.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        suggestContainer = (ViewGroup) findViewById(IdRes.suggestContainer);
        resultContainer = (ViewGroup) findViewById(IdRes.resultContainer);
        clearHistoryContainer = (ViewGroup) findViewById(IdRes.clearHistoryContainer);
        fragmentContainer = (ViewGroup) findViewById(IdRes.fragmentContainer);
        hotWordsContainer = (ViewGroup) findViewById(IdRes.hotWordsContainer);
        promptContainer = (ViewGroup) findViewById(IdRes.promptContainer);
        historyContainer = (ViewGroup) findViewById(IdRes.historyContainer);

        shuffleButton = (ImageView) findViewById(IdRes.shuffleButton);
        shuffleButton.setOnClickListener(this);

        suggestionList = (ListView) findViewById(IdRes.suggestionList);
        suggestionAdapter = new SearchResultAdapter(this);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new SearchResultClickListener(this));

        ImageView back = (ImageView) findViewById(IdRes.backButton);
        back.setOnClickListener(this);

        TextView searchPrompt = (TextView) findViewById(IdRes.shuffleText);
        searchPrompt.setOnClickListener(this);

        Button clear = (Button) findViewById(IdRes.clearHistoryButton);
        clear.setOnClickListener(this);

        TextView clearPrompt = (TextView) findViewById(IdRes.clearHistoryText);
        clearPrompt.setOnClickListener(this);

        searchInput = (EditText) findViewById(IdRes.searchInput);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnClickListener(this);

        ImageView search = (ImageView) findViewById(IdRes.searchButton);
        search.clearFocus();
        search.setOnClickListener(this);

        ImageView clearText = (ImageView) findViewById(IdRes.clearTextButton);
        clearText.clearFocus();
        clearText.setOnClickListener(this);

        searchFragment = new ThemeSearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(IdRes.fragmentContainer, searchFragment);
        transaction.commit();

        SharedPreferences settings = getSharedPreferences("hwd_record", 0);
        String path = settings.getString("hwd_file_name", "");
        long lastVisit = settings.getLong("hwd_file_time", 0);
        long now = System.currentTimeMillis();
        // The hot words are refetched when no file path is stored or the stored time is more than
        // 86,400,000 ms (24 h) old; if the network is down then, no hot words are loaded or shown.
        if (TextUtils.isEmpty(path) || now - lastVisit > 24 * 3600 * 1000) {
            if (ConnectionUtil.isNetworkAvailable(this)) {
                Map<String, Object> params = new HashMap<>();
                params.put("local", 1);
                params.put("size", 50);
                String url = ConnectionUtil.buildUrl(this, "http://api.themes.example/client/themesearch/hotwords.do", params);
                JsonObjectRequest request = new JsonObjectRequest(0, url, new HotWordsResponseListener(this),
                        new HotWordsErrorListener(this));
                requestQueue.add(request);
            }
        } else {
            File hotWordsFile = new File(path);
            hotWords = IoUtil.readHotWords(hotWordsFile);
            showHotWords();
        }

        SharedPreferences history = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // Every stored entry is read as a keyword-to-timestamp pair, and refreshHistory then draws
        // them.
        searchHistory = (HashMap<String, Long>) history.getAll();
        refreshHistory();

        // CSV records are parsed off the main thread.
        Thread reader = new Thread(new CsvRecordLoader(this, (byte) 0));
        reader.start();

        if (ConnectionUtil.isNetworkAvailable(this)) {
            Map<String, Object> params = new HashMap<>();
            String url = ConnectionUtil.buildUrl(this, "http://api.themes.example/client/themesearch/prompt.do", params);
            JsonObjectRequest request = new JsonObjectRequest(0, url, new CsvInfoResponseListener(this),
                    new CsvInfoErrorListener(this));
            requestQueue.add(request);
        }
    }

    @Override
    public final Uri getObservedUri() {
        return WallpaperManager2.getInstance().getWallpaperUri(this, false, 291);
    }

    /**
     * When the observed data changes, the search fragment gets a fresh theme list from
     * WallpaperManager2; before the fragment exists nothing happens.
     */
    @Override
    public final void onDataChanged() {
        if (searchFragment != null) {
            ArrayList<ThemeInfoModel> result = WallpaperManager2.getInstance().getThemes(this, true);
            searchFragment.updateList(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown only if the input actually took focus.
        if (searchInput.requestFocus()) {
            inputMethodManager.showSoftInput(searchInput, 0x01);
        }
    }

    @Override
    protected void onPause() {
        // History is saved on every pause, so it survives the activity being killed while in the
        // background.
        IoUtil.saveHistory(this, searchHistory);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.backButton) {
            finish();
        } else if (id == IdRes.clearTextButton) {
            searchInput.setText("");
            searchInput.setCursorVisible(true);
            inputMethodManager.showSoftInput(searchInput, 0x01);
        } else if (id == IdRes.searchButton) {
            performSearch(searchInput.getText().toString());
        } else if (id == IdRes.clearHistoryButton || id == IdRes.clearHistoryText) {
            // The confirm dialog appears only when there is history to clear.
            if (searchHistory != null && !searchHistory.isEmpty()) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle(StringIds.clearHistoryTitle);
                dialog.setMessage(StringIds.clearHistoryMessage);
                dialog.setListener(new ClearDialogListener(this, dialog));
                dialog.show();
            }
        } else if (id == IdRes.shuffleButton || id == IdRes.shuffleText) {
            // The old chips are removed first because showHotWords only appends.
            hotWordsContainer.removeAllViews();
            showHotWords();
        } else if (id == IdRes.searchInput) {
            searchInput.setCursorVisible(true);
        }
    }

    /**
     * An empty query only shows a toast. Otherwise the input shows the query with the cursor at
     * its end and focus cleared, the history is updated, the keyboard is hidden and the result
     * fragment replaces the suggestion panel.
     */
    final void performSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            WallpaperManager2.getInstance().showToast(this, StringIds.emptyKeyword);
        } else {
            searchInput.setText(query);
            searchInput.setSelection(query.length());
            searchInput.setCursorVisible(false);
            searchInput.clearFocus();
            // At exactly 10 entries the one with the smallest timestamp is evicted: the first key
            // seen becomes the candidate and any key with an earlier time replaces it. If the
            // query was already in the history, the eviction still runs and the put only refreshes
            // its time, which leaves 9 entries.
            if (searchHistory.size() == 10) {
                String last = "";
                for (String key : searchHistory.keySet()) {
                    if (TextUtils.isEmpty(last) || searchHistory.get(key).longValue() < searchHistory.get(last).longValue()) {
                        last = key;
                    }
                }
                searchHistory.remove(last);
            }
            searchHistory.put(query, System.currentTimeMillis());
            refreshHistory();

            if (inputMethodManager.isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            suggestContainer.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            searchFragment.search(query);
        }
    }

    /**
     * Sorting by timestamp lists the newest first; two keywords with the same timestamp collapse
     * into one row, and the one the map yields later wins.
     */
    private void refreshHistory() {
        TreeMap<Long, String> sortedHistory = new TreeMap<>();
        for (Map.Entry<String, Long> entry : searchHistory.entrySet()) {
            sortedHistory.put(entry.getValue(), entry.getKey());
        }
        historyContainer.removeAllViews();

        NavigableSet<Long> keySet = sortedHistory.descendingKeySet();
        for (Long key : keySet) {
            final String keyword = sortedHistory.get(key);
            // Inflated without a parent, so the row's root layout parameters from XML are not
            // applied before addView.
            View itemView = inflater.inflate(LayoutRes.searchHistoryItem, null);
            itemView.setOnClickListener(new SuggestionClickListener(this, keyword));
            TextView listItem = (TextView) itemView.findViewById(IdRes.historyText);
            listItem.setText(sortedHistory.get(key));
            historyContainer.addView(itemView);
        }
    }

    /**
     * Does nothing when no hot words are loaded. The words are drawn in an order taken from
     * IoUtil's random indexes, each as a padded chip with white text and a 10 px margin on top,
     * bottom and left.
     */
    final void showHotWords() {
        if (hotWords != null && !hotWords.isEmpty()) {
            Animation animation = AnimationUtils.loadAnimation(this, LayoutResources.refreshRotate);
            shuffleButton.startAnimation(animation);

            ArrayList<Integer> indexes = IoUtil.randomIndexes(hotWords.size());
            ArrayList<String> copy = IoUtil.pickByIndexes(hotWords, indexes);

            Random random = new Random();
            // One LayoutParams object is shared by all chips, so changing it changes every chip.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int m1 = 10;
            params.bottomMargin = m1;
            params.topMargin = m1;
            params.leftMargin = m1;
            params.rightMargin = 0;

            // Starting at 5, outside the 0–4 range, lets the first chip take any color; after that
            // each chip differs from the one before it, so if the previous color was 2, a drawn 2
            // is drawn again.
            int previous = 5;
            for (String word : copy) {
                TextView kword = new TextView(this);
                kword.setText(word);
                kword.setLayoutParams(params);
                kword.setPadding(20, 10, 20, 10);

                // pick a background color different from the previous word's
                int index;
                do {
                    index = random.nextInt(5);
                } while (index == previous);
                previous = index;

                kword.setBackgroundColor(getResources().getColor(colors[index]));
                kword.setTextColor(getResources().getColor(android.R.color.white));
                kword.setOnClickListener(new HotWordClickListener(this, word));
                hotWordsContainer.addView(kword);
            }
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so this watcher exists when
     * onCreate registers it.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Keeps only rows with exactly three columns, read as value, title and order. Any exception or
     * OutOfMemoryError ends reading early and returns the entries gathered so far; the reader is
     * closed either way, and a file that cannot be opened yields an empty list.
     */
    final ArrayList<SearchEntry> parseCsv(String filePath) {
        ArrayList<SearchEntry> result = new ArrayList<>();
        CsvReader reader = null;
        try {
            reader = new CsvReader(filePath, Charset.forName("UTF-8"));
            while (reader.readRecord()) {
                String[] room = reader.getValues();
                if (room.length == 3) {
                    SearchEntry csv = new SearchEntry(this);
                    csv.value = room[0];
                    csv.title = room[1];
                    csv.order = room[2];
                    result.add(csv);
                }
            }
        } catch (OutOfMemoryError ode) {
            // keep the entries read so far
        } catch (Exception e) {
            // keep the entries read so far
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return result;
    }
}
