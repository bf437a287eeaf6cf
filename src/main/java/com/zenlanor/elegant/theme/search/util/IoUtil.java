package com.zenlanor.elegant.theme.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Files and settings of the theme search: the hot words, the search history and the downloaded
 * suggestion CSV.
 */
public final class IoUtil {

	private IoUtil() {
	}

	/** The hot words of the server's comma-separated list, without blanks. */
	public static String[] splitWords(String words) {
		ArrayList<String> list = new ArrayList<String>();
		if (words != null) {
			for (String word : words.split(",")) {
				// Blank entries are dropped and the rest are kept trimmed. Example: " a, ,b" gives
				// a and b.
				if (!TextUtils.isEmpty(word.trim())) {
					list.add(word.trim());
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Writes the hot words, one a line, to a file of the app, and records its path and the time
	 * under "hwd_record" for the next start.
	 */
	public static void saveHotWords(Context context, String[] words) {
		File file = new File(context.getFilesDir(), "hot_words");
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
			for (String word : words) {
				writer.write(word);
				writer.write('\n');
			}
			// Closed before the path is recorded, so the record is written only after the file is
			// complete. Setting it to null keeps finally from closing it again.
			writer.close();
			writer = null;
			context.getSharedPreferences("hwd_record", 0).edit()
					.putString("hwd_file_name", file.getPath())
					.putLong("hwd_file_time", System.currentTimeMillis()).commit();
		} catch (IOException e) {
			// A failed write removes the partly written file.
			file.delete();
		} finally {
			closeQuietly(writer);
		}
	}

	/** The hot words saved by saveHotWords; none when the file cannot be read. */
	public static ArrayList<String> readHotWords(File file) {
		ArrayList<String> words = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// Empty lines are skipped, so saving and reading back drops blank words.
				if (line.length() > 0) {
					words.add(line);
				}
			}
		} catch (IOException e) {
			// the words read so far
		} finally {
			closeQuietly(reader);
		}
		return words;
	}

	/** The numbers 0 to count - 1 in a random order. */
	public static ArrayList<Integer> randomIndexes(int count) {
		ArrayList<Integer> indexes = new ArrayList<Integer>(count);
		for (int i = 0; i < count; i++) {
			indexes.add(i);
		}
		// Example: randomIndexes(3) might give 2, 0, 1.
		Collections.shuffle(indexes);
		return indexes;
	}

	/** The words at the given indexes, in that order. */
	public static ArrayList<String> pickByIndexes(ArrayList<String> words, ArrayList<Integer> indexes) {
		ArrayList<String> picked = new ArrayList<String>(indexes.size());
		for (Integer index : indexes) {
			// Every index must be below words.size().
			picked.add(words.get(index));
		}
		return picked;
	}

	/** Replaces the stored search history with this one: each search text with its time. */
	public static void saveHistory(Context context, HashMap<String, Long> history) {
		SharedPreferences.Editor editor = context.getSharedPreferences("search_history",
				Context.MODE_PRIVATE).edit().clear();
		for (Map.Entry<String, Long> entry : history.entrySet()) {
			// A null time throws on unboxing, so every time must be set.
			editor.putLong(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	/** The last path segment of url, without its query. */
	public static String getFileName(String url) {
		String path = url;
		int query = path.indexOf('?');
		if (query != -1) {
			path = path.substring(0, query);
		}
		// Example: a/b.csv?x=1 gives b.csv. With no slash, the whole path before the query is
		// returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** A file of that name in the app's folder for the search files. */
	public static File getFile(Context context, String name) {
		File dir = new File(context.getFilesDir(), "search");
		// An existing folder is fine. The result of mkdirs is not checked.
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Whether the file's MD5, in hex, is md5 (in either case). */
	public static boolean checkMd5(File file, String md5) {
		// With no expected sum, the file never matches.
		if (md5 == null) {
			return false;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Two lowercase hex digits per byte, high nibble first. Example: byte 0x0a gives
				// "0a".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString().equalsIgnoreCase(md5);
		} catch (IOException e) {
			return false;
		} catch (NoSuchAlgorithmException e) {
			return false;
		} finally {
			closeQuietly(in);
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// already done with it
			}
		}
	}
}
