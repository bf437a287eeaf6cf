/*
 * Filters freshly fetched themes against those already stored and shows the rest in the preview
 * activity's recommendation section. It queries every stored ThemeInfoModel and drops from
 * newThemes each entry whose id matches a stored one. Any remaining themes are then handed to
 * recommendAdapter, and recommendLayout is made visible.
 */
package com.zenlanor.elegant.theme;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ThemeListMergeTask implements Runnable {
	@Override
	public void run() {
		ArrayList<ThemeInfoModel> themes = ThemeDataStore.query(
				listener.activity.getApplicationContext(), (String) null,
				(String[]) null);
		if (null != themes) {
			Iterator<ThemeInfoModel> themeIt = themes.iterator();
			while (themeIt.hasNext()) {
				ThemeInfoModel model = (ThemeInfoModel) themeIt.next();
				Iterator<ThemeInfoModel> newThemeIt = newThemes.iterator();
				while (newThemeIt.hasNext()) {
					ThemeInfoModel newModel = (ThemeInfoModel) newThemeIt
							.next();
					if (TextUtils.equals(model.id, newModel.id)) {
						// Breaking right after the removal keeps newThemeIt from being used on the
						// changed list, which would throw ConcurrentModificationException.
						newThemes.remove(newModel);
						break;
					}
				}
			}
		}
		// When every fetched theme is already stored, or the adapter is not set up, the section is
		// left as it was.
		if (null != listener.activity.recommendAdapter
				&& !newThemes.isEmpty()) {
			listener.activity.recommendAdapter.setThemes(newThemes);
			listener.activity.recommendLayout
					.setVisibility(View.VISIBLE);
		}
	}

	final ThemeListResponseListener listener;

	final List newThemes;

	ThemeListMergeTask(ThemeListResponseListener listener, List newThemes) {
		this.listener = listener;
		this.newThemes = newThemes;
	}
}
