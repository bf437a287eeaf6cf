package com.zenlanor.elegant.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the progress record that ThemeDownloader keeps beside a theme while it downloads.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** The bytes downloaded and the total, in that order. */
	public static long[] readProgress(File temp) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(temp));
		try {
			// Two 8-byte big-endian longs. A file shorter than 16 bytes throws EOFException.
			return new long[] { in.readLong(), in.readLong() };
		} finally {
			in.close();
		}
	}
}
