package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;

/**
 * Looks up the theme whose package was removed by its derived id and takes it off MyThemes' list.
 */
final class ThemeByIdLoader implements Runnable {
	@Override
	public void run() {
		ArrayList<ThemeInfoModel> models = ThemeDataStore.query(
				receiver.themes.getApplicationContext(), "only_id = ?",
				new String[] { ThemeUtils.getThemeId(packageName) });
		ThemeInfoModel model = null;
		// An empty or null result means no stored record, so nothing is taken off.
		if (null != models && 0 != models.size()) {
			// Only the first matching row is used if several share the id.
			model = models.get(0);
		}
		if (null != model) {
			receiver.themes.deleteTheme(model);
		}
	}
	final ThemePackageReceiver receiver;
	final String packageName;

	ThemeByIdLoader(ThemePackageReceiver receiver, String sp) {
		this.receiver = receiver;
		packageName = sp;
	}
}
