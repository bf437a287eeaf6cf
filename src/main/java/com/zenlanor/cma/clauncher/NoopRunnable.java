/*
 * run has an empty body, and the held model is never read.
 */
package com.zenlanor.cma.clauncher;

final class NoopRunnable implements Runnable {
		final ModelHost owner;

		NoopRunnable(ModelHost owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
		}
	}
