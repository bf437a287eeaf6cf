/*
 * Opens a browser at the chosen engine's search page for the adapter's current query, with no
 * history entry; any exception is silently dropped.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanor.elegant.util.IntentUtils;

final class WebSearchClickListener implements View.OnClickListener {

	WebSearchClickListener(SearchAdapter adapter) {
		this.adapter = adapter;
	}

	final SearchAdapter adapter;

	public final void onClick(View v) {
		try {
			StringBuilder builder = new StringBuilder();
			String domain = "";

			int index = SearchEngines.getSearchEngine(this.adapter.context);
			// Engine codes match declaration order, so the code indexes values(); None leaves the
			// prefix empty.
			SearchEngine query = SearchEngine.values()[index];

			switch (query) {
			case Baidu:
				domain = "https://www.baidu.com/s?wd=";
				break;
			case Bing:
				domain = "https://www.bing.com/search?q=";
				break;
			case Google:
				domain = "https://www.google.com/search?q=";
				break;
			case Yahoo:
				domain = "http://m.v9.com/web?from=cyou&q=";
				break;
			default:
				break;
			}
			builder.append(domain);
			// The query is URI-encoded, and a null query becomes the text "null". Example: "red
			// apple" with Google gives the Google prefix followed by red%20apple.
			String url = builder.append(Uri.encode(String.valueOf(adapter.query))).toString();
			Intent intent = IntentUtils.createBrowserIntent(adapter.context, url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			adapter.context.startActivity(intent);
		} catch (Exception ex) {
		}
	}
}
