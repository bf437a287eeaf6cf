/*
 * Tells the launcher callbacks that item binding is finished, but only when tryGetCallbacks
 * returns non-null for the callbacks captured at posting.
 */
package com.zenlanor.cma.clauncher;

final class BindFinishRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;

		BindFinishRunnable(ModelHost owner, LauncherCallbacks callbacks) {
			this.owner = owner;
			this.callbacks = callbacks;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				current.finishBindingItems();
			}

		}
	}
