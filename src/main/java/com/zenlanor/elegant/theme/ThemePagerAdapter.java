/*
 * Pager adapter read directly from ThemeActivity's fragments array: the page count is its length
 * and each page is the fragment at that index, so the array must be filled before paging.
 */
package com.zenlanor.elegant.theme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ThemePagerAdapter extends
		FragmentPagerAdapter {
	ThemePagerAdapter(ThemeActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}

	final ThemeActivity activity;
}
