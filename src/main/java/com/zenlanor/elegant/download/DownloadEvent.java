/*
 * Carries one download event from the download thread to the main looper, where ThemeDownloader
 * posts it; run picks the callback method by kind.
 */
package com.zenlanor.elegant.download;

import java.io.File;

/**
 * One event of a download, handed to its callback on the main thread.
 */
final class DownloadEvent implements Runnable {

	static final int PROGRESS = 0;
	static final int COMPLETE = 1;
	static final int ERROR = 2;
	static final int FAILURE = 3;

	final DownloadCallback callback;
	final int kind;
	final String key;
	/**
	 * The meaning depends on kind: for progress, first is total bytes, second bytes done and third
	 * elapsed ms; for error and failure, first is the code.
	 */
	final long first;
	final long second;
	final long third;
	final File file;

	DownloadEvent(DownloadCallback callback, int kind, String key, long first, long second,
			long third, File file) {
		this.callback = callback;
		this.kind = kind;
		this.key = key;
		this.first = first;
		this.second = second;
		this.third = third;
		this.file = file;
	}

	@Override
	public void run() {
		switch (kind) {
		case PROGRESS:
			callback.onProgress(first, second, third, key);
			break;
		case COMPLETE:
			callback.onComplete(file, key);
			break;
		case ERROR:
			callback.onError((int) first, key);
			break;
		default:
			callback.onFailure((int) first, key);
			break;
		}
	}
}
