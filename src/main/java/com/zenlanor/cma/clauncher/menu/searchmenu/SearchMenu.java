/*
 * Activity that searches the launcher's apps by label. onCreate snapshots apps into allItems and
 * registers a receiver that rebuilds the snapshot. It also wires up the search box, list, clear
 * button and touch handler. Each query goes through updateResults, which refills the shared
 * results list and notifies the adapter. state decides whether app rows show uninstall buttons and
 * is reset to STATE_OFF on every text change.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;
import java.util.List;

public class SearchMenu extends BaseLauncherActivity {
	
	private RelativeLayout container;
	private ListView listView;
	private View header;
	EditText searchBox;
	Button clearButton;
	/**
	 * Rendered directly by SearchAdapter; after each change, call notifyDataSetChanged.
	 */
	List<SearchItem> results = new ArrayList<SearchItem>();
	private SearchItem headerApps;
	private SearchItem webSearchItem;
	private SearchItem uninstallItem;
	private SearchItem footerItem;
	SearchAdapter adapter;
	/**
	 * Items are reused across queries, so filterApps overwrites their type each time.
	 */
	private List<SearchItem> allItems = new ArrayList<SearchItem>();
	Context context;
	/**
	 * STATE_ON shows uninstall buttons on app rows and STATE_OFF shows summaries; the adapter
	 * reads it, and the header button flips it.
	 */
	int state;
	private PackageReceiver receiver;
	
	public final List<SearchItem> getAllItems() {
		return this.allItems;
	}
	
	public final String getQuery() {
		return query;
	}
	
	public final int getState() {
		return this.state;
	}
	
	public final void setState(int state) {
		this.state = state;
	}

	public final SearchAdapter getAdapter() {
		return this.adapter;
	}
	
	private String query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		context = this;
		
		DeviceUtils.setTransparentStatusBar(this);
		
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		container = (RelativeLayout) findViewById(R.id.relativeLayout1);
		header = findViewById(R.id.color_layer);
		searchBox = (EditText) findViewById(R.id.searchbox);
		clearButton = (Button) findViewById(R.id.clear_button);
		listView = (ListView) findViewById(R.id.listView1);
		
		loadApps();
		
		if (receiver == null) {
			receiver = new PackageReceiver(this);
		}
		receiver.register();

		state = SearchState.STATE_OFF;

		Drawable drawable = BackgroundUtils.getBackgroundDrawable(this);
		header.setBackgroundDrawable(drawable);

		headerApps = new SearchItem();
		headerApps.type = ItemType.HEADER;
		headerApps.header = getResources().getString(R.string.title_installed_apps);

		// The fixed rows hold only a type. webSearchItem renders as the no-result row and
		// uninstallItem as the web-search row, because the type alone picks the layout.
		webSearchItem = new SearchItem();
		webSearchItem.type = ItemType.NO_RESULT;

		footerItem = new SearchItem();
		footerItem.type = ItemType.FOOTER;

		uninstallItem = new SearchItem();
		uninstallItem.type = ItemType.WEB_SEARCH;

		adapter = new SearchAdapter(this, results);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchItemClickListener(this));

		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		searchBox.requestFocus();
		searchBox.setFocusable(true);
		InputMethodManager manager = ((InputMethodManager) searchBox.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.showSoftInput(searchBox, 0);

		listView.setOnTouchListener(new SearchTouchListener(this));

		clearButton.setOnClickListener(new ClearClickListener(this));

		// On KitKat or later with a navigation bar, pads the content by that bar's height, since
		// the window is laid out without screen limits.
		if (DeviceUtils.hasNavigationBar(this)) {
			if (SdkVersion.isKitKatOrLater()) {
				int heightNavigationBar = DeviceUtils.getNavigationBarHeight(this);
				findViewById(R.id.content_frame).setPadding(0, 0, 0,
						heightNavigationBar);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			receiver.unregister();
		}
	}

	@Override
	public void finish() {
		// Zero animation ids turn off the closing transition.
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Case-insensitive substring match that keeps allItems order; a null or empty query gives an
	 * empty list. Example: "ma" becomes "MA" and matches "Maps" and "Gmail". Each match's type is
	 * set to APP.
	 */
	public final List<SearchItem> filterApps(String query) {
		List<SearchItem> filtered = new ArrayList<SearchItem>();

		if (!TextUtils.isEmpty(query)) {
			query = query.toUpperCase();
			for (SearchItem app : this.allItems) {
				if (app.label.toUpperCase().contains(query)) {
					app.type = ItemType.APP;
					filtered.add(app);
				}
			}
		}

		return filtered;
	}
	
	/**
	 * Appends one item per launcher app, skipping those with isLocked set. Each item gets a label,
	 * subtitle, cached icon and an intent naming the app's component. Does nothing if the
	 * launcher, model or app list is missing. An exception on one app skips only that app.
	 */
	public final void loadApps() {

		if (Launcher.getInstance() != null && Launcher.getInstance().getModel() != null
				&& Launcher.getInstance().getModel().allAppsList != null) {

			int size = Launcher.getInstance().getModel().allAppsList.data.size();
			for (int i = 0; i < size; i++) {
				try {
					AppInfo info = Launcher.getInstance().getModel().allAppsList.data.get(i);
					
					if (info.isLocked) {
						continue;
					}

					SearchItem item = new SearchItem();
					item.label = info.title.toString();
					item.subtitle = info.getSubtitle();

					Bitmap iconBitmap = info.getIconBitmap(((LauncherApplication) getApplicationContext()).iconCache);
					Drawable icon = new BitmapIconDrawable(iconBitmap);
					item.icon = icon;
					Intent intent = new Intent();
					ComponentName componentName = info.getComponentName();
					intent.setComponent(componentName);
					item.intent = intent;
					item.info = info;
					this.allItems.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * With matches, the list is header, matches, footer, uninstallItem; with none, it is header,
	 * webSearchItem, footer, uninstallItem. Example: two matches give five rows, and no matches
	 * give four.
	 */
	public final void updateResults(String query) {
		this.query = query;
		List<SearchItem> filtered = filterApps(query);
		if (filtered.size() > 0) {
			results.clear();
			results.add(headerApps);
			results.addAll(filtered);
			results.add(footerItem);
			results.add(uninstallItem);
			adapter.notifyDataSetChanged();
		} else {
			results.clear();
			results.add(headerApps);
			results.add(webSearchItem);
			results.add(footerItem);
			results.add(uninstallItem);
			adapter.notifyDataSetChanged();
		}
	}
}
