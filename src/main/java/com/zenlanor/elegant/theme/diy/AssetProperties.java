/*
 * Loads a UTF-8 properties file from an app's assets and returns values by key, giving an empty
 * string for any key that is absent.
 */
package com.zenlanor.elegant.theme.diy;

import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class AssetProperties {
	private final Properties properties = new Properties();

	public final void load(AssetManager manager, String fileName) {
		try {
			InputStream stream = manager.open(fileName);
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			this.properties.load(reader);
			stream.close();
		} catch (FileNotFoundException e) {
			// A missing or unreadable file is only logged; the properties stay empty, so every
			// getValue then returns an empty string.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final String getValue(String name) {
		name = this.properties.getProperty(name);

		if (name == null) {
			return "";
		}

		return name;
	}
}
