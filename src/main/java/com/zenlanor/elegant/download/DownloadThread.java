/*
 * Holds the arguments of one ThemeDownloader.download call made on the main thread and, once
 * started, runs ThemeDownloader.run with them, which fills result and posts events.
 */
package com.zenlanor.elegant.download;

/**
 * Runs one download off the main thread.
 */
final class DownloadThread extends Thread {

	final String url;
	final ThemeDownloader.DownloadResult result;
	final boolean theme;
	final String key;
	final DownloadCallback callback;

	DownloadThread(String url, ThemeDownloader.DownloadResult result, boolean theme, String key,
			DownloadCallback callback) {
		this.url = url;
		this.result = result;
		this.theme = theme;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void run() {
		ThemeDownloader.run(url, result, theme, key, callback);
	}
}
