package com.zenlanor.elegant.download;

/**
 * What a ThemeDownloader download reports, each with the download's key: the file name its URL
 * hashes to. A subclass overrides the events it acts on; the others do nothing.
 */
public abstract class DownloadCallback {

	/** The file arrived; result is the downloaded File. */
	public void onComplete(Object result, String key) {
	}

	/** total and current are bytes; elapsed is the time since the download began, in ms. */
	public void onProgress(long total, long current, long elapsed, String key) {
	}

	/** The download stopped on this side: it was cancelled or its file could not be written. */
	public void onError(int code, String key) {
	}

	/** The server or the network failed; code is the HTTP status, or -1 when there was none. */
	public void onFailure(int code, String key) {
	}
}
