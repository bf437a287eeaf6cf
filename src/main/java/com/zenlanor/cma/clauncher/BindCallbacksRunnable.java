package com.zenlanor.cma.clauncher;

final class BindCallbacksRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;

		BindCallbacksRunnable(ModelHost owner, LauncherCallbacks callbacks) {
			this.owner = owner;
			this.callbacks = callbacks;
		}

		@Override
		public final void run() {
			// Binds the drawer's items, then tells the model they are bound; does nothing when the
			// callbacks changed since this was posted.
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				current.bindAllApplications(ItemDatabase.loadAllItems());
				this.owner.onAllAppsBound();
			} else {
				this.owner.model.onDrawerNotBound();
			}
		}
	}
