/*
 * Handles a Volley response for the theme list. It extracts the "themes" array through
 * ThemeUtils.getJsonArray for the given package name and parses it with Gson into ThemeInfoModel
 * objects. A ThemeListMergeTask is then posted to merge them into the preview activity.
 */
package com.zenlanor.elegant.theme;

import android.os.Handler;
import android.text.TextUtils;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThemeListResponseListener implements com.android.volley.Response.Listener {
	@Override
	public void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		StringBuffer errorResp = new StringBuffer();
		JSONArray json2 = ThemeUtils.getJsonArray(json, packageName, "themes",
				errorResp);
		// When getJsonArray reports "103" through errorResp, the whole response is dropped.
		if (!TextUtils.equals(errorResp.toString(), "103")) {
			if (null != json2 && 0 != json2.length()) {
				try {
					List list = (List) WallpaperManager2
							.getInstance().getCallbacks()
							.fromJson(json2.toString(),
									new ThemeInfoListTypeToken(this).getType());
					if (null != list && 0 < list.size()) {
						// new Handler() is bound to the calling thread's looper, so the merge runs
						// on that thread after this callback returns.
						new Handler().post(new ThemeListMergeTask(this,
								list));
					}
				} catch (JsonSyntaxException e) {
					// Malformed JSON is only logged, and the recommendation section is left
					// unchanged.
					e.printStackTrace();
				}
			}
		}
	}

	final ThemePreviewDetailActivity activity;
	final String packageName;

	ThemeListResponseListener(ThemePreviewDetailActivity activity,
			String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}
}
