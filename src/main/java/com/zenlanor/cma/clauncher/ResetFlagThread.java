/*
 * Deletes a file on a separate thread for the provider, retrying on failure.
 */
package com.zenlanor.cma.clauncher;

import java.io.File;

final class ResetFlagThread extends Thread {
		final LauncherProvider owner;
		final File file;

		ResetFlagThread(LauncherProvider owner, File file) {
			this.owner = owner;
			this.file = file;
		}

		@Override
		public final void run() {
			// Retry the deletion a few times, pausing between attempts
			int attempts = 0;
			while(!this.file.delete()) {
				try {
				Thread.currentThread().sleep(200);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}

				// Stops after five retries: six delete calls in all, each failure followed by a
				// 200 ms sleep; interrupts are printed and the loop goes on.
				if(attempts < 5) {
					++attempts;
					continue;
				}

				return;
			}
		}
	}
