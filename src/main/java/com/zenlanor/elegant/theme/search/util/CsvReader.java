package com.zenlanor.elegant.theme.search.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads a CSV file one record at a time: fields are separated by commas, a field in double
 * quotes may hold commas, line breaks and doubled quotes.
 */
public final class CsvReader {

	private final BufferedReader reader;
	/**
	 * Empty until the first record is read.
	 */
	private String[] values = new String[0];

	public CsvReader(String path, Charset charset) throws IOException {
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset));
	}

	/** Reads the next record; false at the end of the file. */
	public boolean readRecord() throws IOException {
		String line = reader.readLine();
		if (line == null) {
			return false;
		}
		ArrayList<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		int i = 0;
		// Goes through the line char by char. Inside quotes it reads further lines, so a quoted
		// field may span lines.
		while (true) {
			if (i == line.length()) {
				if (!quoted) {
					break;
				}
				String next = reader.readLine();
				// A quote left open at end of file ends the record with what was read.
				if (next == null) {
					break;
				}
				// readLine drops the line break, so it is put back as \n whatever the file used.
				field.append('\n');
				line = next;
				i = 0;
				continue;
			}
			char c = line.charAt(i++);
			if (quoted) {
				if (c == '"') {
					// Inside quotes, a doubled quote is one literal quote and a single one closes
					// the quotes.
					if (i < line.length() && line.charAt(i) == '"') {
						field.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		// The last field is always added. An empty line gives one empty field, and a trailing
		// comma adds an empty field at the end.
		fields.add(field.toString());
		values = fields.toArray(new String[fields.size()]);
		return true;
	}

	/** The fields of the record read last. */
	public String[] getValues() {
		return values;
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			// nothing left to read
		}
	}
}
