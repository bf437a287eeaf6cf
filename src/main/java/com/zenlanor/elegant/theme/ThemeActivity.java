/*
 * Main theme-store screen: a ViewPager of four tab fragments with a tab indicator, plus buttons
 * for search and for My Themes. BaseActivity calls initViews, then initContainer, which builds the
 * fragments and the pager, and then initData, which checks storage, requests the country list and
 * registers receivers. A download-bubble receiver updates a count text. A change on the observed
 * URI pushes a fresh theme list to the top tab. Result 801 from child screens closes this screen,
 * and 1110 returns to the first tab.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zenlanor.elegant.ColorResources;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeCategoryTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemePicksTabFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;
import com.zenlanor.elegant.util.ZoomOutPageTransformer;
import com.zenlanor.elegant.widget.TabPageIndicator;

import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "unchecked" })
public class ThemeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, Response.Listener {

	public TextView titleText;

	public ThemeBaseFragment<?>[] fragments = null;

	public TabPageIndicator tabIndicator;

	public int[] tabTitleIds = null;

	private DownloadBubbleCountReceiver bubbleReceiver;

	private ThemeUninstallReceiver packageReceiver;

	// Country reply handler: stores the parsed countryList in WallpaperManager2 without touching
	// the UI. Malformed JSON is only logged.
	@Override
	public final void onResponse(Object paramObject) {
		JSONObject respnseJson = (JSONObject) paramObject;
		JSONObject data = respnseJson.optJSONObject("data");
		if (data != null) {
			JSONArray list = data.optJSONArray("countryList");
			if (list != null) {
				try {
					List<CountryModel> countries = (List<CountryModel>) WallpaperManager2
							.getInstance()
							.getCallbacks()
							.fromJson(
									list.toString(),
									new CountryListTypeToken2(
											ThemeActivity.this).getType());
					if (countries != null && !countries.isEmpty()) {
						WallpaperManager2.getInstance().setCountries(
								ThemeActivity.this, countries);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Uri getObservedUri() {
		return WallpaperManager2.getInstance().getWallpaperUri(this, false, 291);
	}

	@Override
	public void onDataChanged() {
		if (fragments != null) {
			ArrayList<ThemeInfoModel> themes = WallpaperManager2.getInstance()
					.getThemes(this, true);
			// Only ThemeTopTabFragment instances receive the new list; the other tabs are left
			// alone.
			for (ThemeBaseFragment<?> fragment : fragments) {
				if (fragment instanceof ThemeTopTabFragment) {
					((ThemeTopTabFragment) fragment).updateList(themes);
				}
			}
		}
	}

	@Override
	public final void initData() {
		if (ThemeUtils.isSdCardAvailable()) {
			// The exact-class check keeps subclasses from sending the country request and
			// registering the package receiver. The bubble receiver is still registered for every
			// class.
			if (TextUtils.equals(this.getClass().getName(),
					ThemeActivity.class.getName())) {
				WallpaperManager2.getInstance().getImageLoader(this);
				// The request is kept in pendingRequest so StateActivity cancels it on destroy.
				pendingRequest = WallpaperManager2.getInstance()
						.createCountryRequest(getApplicationContext(), this, false);
				WallpaperManager2.getInstance().getThemes(this, true);
				packageReceiver = new ThemeUninstallReceiver(this, (byte) 0);
				IntentFilter packageIntentFilter = new IntentFilter();
				packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				packageIntentFilter.addDataScheme("package");
				// 注册广播
				registerReceiver(packageReceiver, packageIntentFilter);
			}
			registerBubbleReceiver();
		} else {
			// Without an available SD card the screen shows a toast and closes.
			WallpaperManager2.getInstance().showToast(this, StringIds.theme_unavailable);
			finish();
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		backButton.setImageResource(DrawableIds.theme_back_icon);
		ImageView refreshView = (ImageView) findViewById(IdRes.my_themes_button);
		refreshView.setOnClickListener(this);
		refreshView.setVisibility(View.VISIBLE);

		// titleText holds the bubble count view, not the title. It must be set here, before
		// initData's registerBubbleReceiver uses it.
		titleText = (TextView) findViewById(IdRes.bubble_count_text);

		ImageView searchView = (ImageView) findViewById(IdRes.search_button);
		searchView.setOnClickListener(this);
		searchView.setVisibility(View.VISIBLE);
	}

	// Maximum priority only affects ordered broadcasts. The same action is sent right after
	// registering, so the new receiver also gets one broadcast straight away.
	public void registerBubbleReceiver() {
		IntentFilter packageIntentFilter = new IntentFilter();
		bubbleReceiver = new DownloadBubbleCountReceiver(titleText);
		packageIntentFilter.addAction("com.zenlanor.elegant.BubbleTheme");
		packageIntentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(bubbleReceiver, packageIntentFilter);
		sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
	}

	@Override
	public final void initContainer() {
		super.initContainer();
		// The fragments must exist before the pager adapter and the indicator loop read
		// fragments.length.
		initFragments();
		View.inflate(this, LayoutRes.theme_pager, contentContainer);
		ViewPager viewPager = (ViewPager) findViewById(IdRes.view_pager);

		ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// With the limit equal to the tab count, no page is destroyed while swiping.
		viewPager.setOffscreenPageLimit(fragments.length);
		viewPager.setOnPageChangeListener(this);

		tabIndicator = (TabPageIndicator) findViewById(IdRes.tab_indicator);
		tabIndicator.setTextColorRes(ColorResources.tab_text_color);
		// tabTitleIds and fragments are parallel arrays: index i gives both a tab's title and its
		// page.
		for (int i = 0; i < fragments.length; i++)
			tabIndicator.addTitle((String) getString((int) tabTitleIds[i]));
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setPageChangeListener(this);
	}

	protected void initFragments() {
		tabTitleIds = new int[] { StringIds.tab_picks,
				StringIds.tab_top, StringIds.tab_category,
				StringIds.tab_extra_picks };
		// The first and last tabs are both ThemePicksTabFragment and differ only in the type value
		// passed.
		fragments = new ThemeBaseFragment[] {
				ThemePicksTabFragment.newInstanceForType(291),
				ThemeTopTabFragment.newInstance(""),
				ThemeCategoryTabFragment.newInstance(),
				(ThemeBaseFragment) ThemePicksTabFragment.newInstanceForType(
						564) };
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		ThemeBaseFragment<?> fragment = fragments[arg0];
		// Only fragments attached to the activity are refreshed.
		if (fragment.isAdded()) {
			fragment.refresh();
		}
	}

	@Override
	public void onClick(View view) {
		// The title-bar back button scrolls to the first tab instead of closing, because this
		// override does not call BaseActivity.onClick. The system Back key still closes the
		// screen.
		if (view.getId() == IdRes.back_button) {
			refreshFirstTab();
		} else if (view.getId() == IdRes.search_button) {
			Bundle bundle = new Bundle();
			bundle.putInt("frgment_type", 80);
			Intent searchIntent = new Intent(this, ThemeSearchActivity.class);
			searchIntent.putExtras(bundle);
			startActivityForResult(searchIntent, 291);
		} else if (view.getId() == IdRes.my_themes_button) {
			if (this != null) {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"downLoadBubble", 0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("downBubbleSet_theme", "");
				editor.commit();
			}
			// Opening My Themes clears the stored bubble set and hides the count text.
			if (titleText != null) {
				titleText.setText("");
				titleText.setVisibility(View.GONE);
			}

			startActivityForResult(new Intent(getApplicationContext(),
					MyThemes.class), 291);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// From request 291, result 1110 (a country was saved) returns to the top of the first tab.
		if (requestCode == 291) {
			if (resultCode == 1110) {
				refreshFirstTab();
			} else if (resultCode == 801) {
				finish();
			}
		}

		// Result 801 closes this screen for request code 291 or 330.
		if ((requestCode == 330 || requestCode == 291) && resultCode == 801) {
			finish();
		}
	}

	private void refreshFirstTab() {
		// fragments is null until initContainer runs, so this must not be called earlier.
		ThemeBaseFragment<?> fragment = fragments[0];
		fragment.scrollToTop();
		if (tabIndicator != null) {

			tabIndicator.setCurrentTab(0);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered only if it was registered. packageReceiver stays null for
		// subclasses.
		super.onDestroy();
		if (bubbleReceiver != null)
			unregisterReceiver(bubbleReceiver);
		if (packageReceiver != null)
			unregisterReceiver(packageReceiver);
	}

}
