package com.zenlanor.elegant.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.WallpaperManager2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads theme and wallpaper files into a folder, under the name their URL hashes to: a
 * theme as .amr, anything else as .jpg. While a theme downloads, a "temp" file beside it holds
 * the bytes done and the total, for screens that show the progress; "download" broadcasts with
 * state 2 (started) and 4 (done) tell the theme lists. A call on the main thread runs the
 * download on its own thread; elsewhere it runs on the calling thread and returns when done.
 * The callback hears of it on the main thread.
 */
public final class ThemeDownloader {

	/** The outcome of a download: success only once the whole file is in place. */
	public static final class DownloadResult {
		public boolean success;
		public File file;
	}

	private static final ThemeDownloader instance = new ThemeDownloader();

	/** Bumped by cancelDownloads; a download started before that stops at its next chunk. */
	private static volatile int generation;

	private ThemeDownloader() {
	}

	public static ThemeDownloader getInstance() {
		return instance;
	}

	/** Stops every download in progress; each reports onError. */
	public static void cancelDownloads() {
		generation++;
	}

	public static DownloadResult downloadFile(String url, String destDir) {
		return download("theme", url, destDir, null);
	}

	public static DownloadResult download(String type, String url, String destDir,
			DownloadCallback callback) {
		DownloadResult result = new DownloadResult();
		String key = FileNameGenerator.generate(url);
		// A URL always hashes to the same key, so repeated downloads of it target the same file.
		result.file = new File(destDir, key + ("theme".equals(type) ? ".amr" : ".jpg"));
		boolean theme = "theme".equals(type);
		// Main-thread callers get the result before the file exists and must wait for the callback
		// or the broadcast.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new DownloadThread(url, result, theme, key, callback).start();
		} else {
			run(url, result, theme, key, callback);
		}
		return result;
	}

	static void run(String url, DownloadResult result, boolean theme, String key,
			DownloadCallback callback) {
		// Snapshot of generation; the loop compares it before each write, and cancelDownloads
		// changes it.
		int started = generation;
		File file = result.file;
		// One temp file per folder, shared by every theme downloading into it.
		File temp = new File(file.getParentFile(), "temp");
		// Bytes go to a .part file that is renamed only when complete, so the final name never
		// holds a partial file.
		File part = new File(file.getPath() + ".part");
		long begin = System.currentTimeMillis();
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		int code = -1;
		// Sent before connecting, so it goes out even for downloads that then fail; no state 4
		// follows a failure.
		broadcast(key, 2);
		try {
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			code = connection.getResponseCode();
			// Any status but 200 is reported through onFailure with that status.
			if (code != HttpURLConnection.HTTP_OK) {
				fail(callback, code, key);
				return;
			}
			// -1 when the server sends no length; that value is passed on as is to the temp file
			// and onProgress.
			long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			long current = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				// Checked once per read of up to 8192 bytes, so a cancel takes effect at the next
				// chunk. Cancelling reports onError with code 0, not onFailure.
				if (started != generation) {
					out.close();
					out = null;
					part.delete();
					temp.delete();
					post(new DownloadEvent(callback, DownloadEvent.ERROR, key, 0, 0, 0, null));
					return;
				}
				out.write(buffer, 0, count);
				current += count;
				if (theme) {
					// Rewritten whole on each chunk: with 16384 of 100000 bytes done it holds
					// those two longs, 16 bytes.
					writeProgress(temp, current, total);
				}
				post(new DownloadEvent(callback, DownloadEvent.PROGRESS, key, total, current,
						System.currentTimeMillis() - begin, null));
			}
			out.close();
			out = null;
			// A failed rename reports onError with code 1 and leaves no .part file behind.
			if (!part.renameTo(file)) {
				part.delete();
				post(new DownloadEvent(callback, DownloadEvent.ERROR, key, 1, 0, 0, null));
				return;
			}
			temp.delete();
			result.success = true;
			broadcast(key, 4);
			post(new DownloadEvent(callback, DownloadEvent.COMPLETE, key, 0, 0, 0, file));
		} catch (IOException e) {
			part.delete();
			temp.delete();
			fail(callback, code, key);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the part file is dropped above
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more to read
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void fail(DownloadCallback callback, int code, String key) {
		post(new DownloadEvent(callback, DownloadEvent.FAILURE, key, code, 0, 0, null));
	}

	private static void post(DownloadEvent event) {
		// Without a callback nothing is posted; the result and the broadcasts still report the
		// outcome.
		if (event.callback != null) {
			// Every event goes to the main looper, so events from one download run in the order
			// posted.
			new Handler(Looper.getMainLooper()).post(event);
		}
	}

	/** The progress record: bytes done, then the total, as two longs. */
	private static void writeProgress(File temp, long current, long total) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(temp));
		try {
			out.writeLong(current);
			out.writeLong(total);
		} finally {
			out.close();
		}
	}

	private static void broadcast(String key, int state) {
		// No broadcast while WallpaperManager2 holds no context.
		Context context = WallpaperManager2.getInstance().getContext();
		if (context != null) {
			Intent intent = new Intent("com.zenlanor.elegant.download");
			intent.putExtra("key", key);
			intent.putExtra("state", state);
			context.sendBroadcast(intent);
		}
	}
}
