/*
 * Wallpaper home screen built on ThemeActivity, with two picks tabs (newInstance 1 and 2) and a
 * category tab. titleText acts as a count badge of the entries stored in the
 * "downLoadBubble_wallpaper" preferences and is refreshed on every resume. The right title button
 * or the native entry opens WallPaperNativeActivity with request 291 and clears the badge. When
 * the observed wallpaper URI changes, onDataChanged reloads wallpapers and hands them to each
 * picks tab.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallPaperCategoryTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

import java.util.ArrayList;
import java.util.Map;

public class WallPaperMainActivity extends ThemeActivity {

	private WallPaperBubbleReceiver bubbleReceiver;

	@Override
	protected void onResume() {
		super.onResume();
		refreshDownloadBubble();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.title_right_button
				|| v.getId() == IdRes.native_entry) {
			Intent intent = new Intent(this, WallPaperNativeActivity.class);
			startActivityForResult(intent, 291);
			com.zenlanor.elegant.util.StoreSettings.clearDownloadBubble(this);
			titleText
					.setVisibility(View.GONE);
		} else {
			super.onClick(v);
		}
	}

	public final void refreshDownloadBubble() {
		// No entries hides the badge, 1 to 99 entries shows the number, and more shows "..."; for
		// example 12 gives "12" and 150 gives "...".
		SharedPreferences preferences = getSharedPreferences(
				"downLoadBubble_wallpaper", MODE_PRIVATE);
		Map<String, ?> map = preferences.getAll();
		if (map == null || map.size() == 0) {
			titleText
					.setVisibility(View.GONE);
		} else {
			titleText
					.setVisibility(View.VISIBLE);
			if (map.size() <= 99) {
				titleText
						.setText(map.size() + "");
			} else {
				titleText
						.setText("...");
			}
		}
	}

	@Override
	public final void onDataChanged() {
		// fragments stays null until initFragments assigns it, and then no reload happens.
		if (fragments != null) {
			ArrayList<WallPaperUnit> pickList = com.zenlanor.elegant.data.ThemeDataStore
					.loadWallpapers(this);
			for (ThemeBaseFragment fragment : fragments) {
				if (fragment instanceof WallpaperPicksTabFragment) {
					((WallpaperPicksTabFragment) fragment).updateList(pickList);
				}
			}
		}
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleView.setText(StringIds.wallpaper_title);
	}

	@Override
	protected final void initFragments() {
		tabTitleIds = new int[] { StringIds.tab_picks_first,
				StringIds.tab_picks_second, StringIds.tab_category };
		fragments = new ThemeBaseFragment[] {
				WallpaperPicksTabFragment.newInstance(1),
				WallpaperPicksTabFragment.newInstance(2),
				new WallPaperCategoryTabFragment() };
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only after registerBubbleReceiver has run, so a receiver that was
		// never registered is not unregistered.
		if (bubbleReceiver != null) {
			unregisterReceiver(bubbleReceiver);
		}
	}

	@Override
	public final void registerBubbleReceiver() {
		this.bubbleReceiver = new WallPaperBubbleReceiver(this);
		WallPaperBubbleReceiver receiver = this.bubbleReceiver;
		// Registration uses the receiver's own activity and filter fields.
		receiver.activity.registerReceiver(receiver, receiver.filter);
	}

	@Override
	public final Uri getObservedUri() {
		// This is the URI that WallPaperBrowseActivity writes download state to, so those writes
		// reach onDataChanged.
		return WallpaperManager2.getInstance().getWallpaperUri(this,true,564);
	}
}
