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
			// Binds the database items, then signals they are bound; does nothing when no
			// callbacks were given.
			if(this.callbacks != null) {
				this.callbacks.bindDatabaseItems(ItemDatabase.getItems());
				this.callbacks.onDatabaseItemsBound();
			}
		}
	}
