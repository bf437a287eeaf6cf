/*
 * On each broadcast, shows in the given TextView how many comma-separated entries the
 * "downBubbleSet_theme" preference holds, and hides the view when that preference is missing or
 * empty.
 */
package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class DownloadBubbleCountReceiver extends
		BroadcastReceiver {
	private TextView textView;

	public DownloadBubbleCountReceiver(TextView textView) {
		this.textView = textView;
	}

	public void onReceive(Context context, Intent intent) {
		TextView countView = this.textView;
		String bubbleSet = context.getSharedPreferences("downLoadBubble",0)
				.getString("downBubbleSet_theme", "");
		if (TextUtils.isEmpty(bubbleSet)) {
			countView.setVisibility(View.GONE);
			return;
		}
		String[] entries = bubbleSet.split(",");
		countView.setVisibility(View.VISIBLE);
		String countText;
		// Counts above 99 are shown as "..." instead of a number; for example, "a,b,c" splits into
		// 3 entries and shows "3".
		if (entries.length > 99) {
			countText = "...";
		} else {
			countText = String.valueOf(entries.length);
		}
		countView.setText(countText);
	}
}
