/*
 * Writes one list to a file with Java object serialization on its own thread, so the caller does
 * not wait; a failed write is swallowed and the caller gets no signal of it.
 */
package com.zenlanor.elegant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

final class ObjectSaveThread extends Thread {
	
	final File file;
	final ArrayList list;

	ObjectSaveThread(File file, ArrayList list) {
		this.file = file;
		this.list = list;
	}

	@Override
	public final void run() {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(list);
		} catch (IOException e) {
			// a failed save is ignored
		} finally {
			// Flush and close run whenever the stream was opened, even after writeObject failed.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
}
