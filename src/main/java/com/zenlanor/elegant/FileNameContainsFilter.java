/*
 * Accepts a file whose name contains the stored substring anywhere, case-sensitively, for use with
 * File.list or listFiles.
 */
package com.zenlanor.elegant;

import java.io.File;
import java.io.FilenameFilter;

final class FileNameContainsFilter implements FilenameFilter {
	final String substring;

	FileNameContainsFilter(String string) {
		this.substring = string;
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name.contains(substring);
	}
}
