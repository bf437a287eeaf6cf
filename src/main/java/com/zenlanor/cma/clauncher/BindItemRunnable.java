package com.zenlanor.cma.clauncher;

final class BindItemRunnable implements Runnable {
		final ModelHost owner;
		final LauncherCallbacks callbacks;
		final LauncherAppWidgetInfo item;

		BindItemRunnable(ModelHost owner, LauncherCallbacks callbacks, LauncherAppWidgetInfo item) {
			this.owner = owner;
			this.callbacks = callbacks;
			this.item = item;
		}

		@Override
		public final void run() {
			LauncherCallbacks current = this.owner.tryGetCallbacks(this.callbacks);
			if(current != null) {
				// Binds one app widget, and only when tryGetCallbacks returns non-null for the
				// captured callbacks.
				current.bindAppWidget(this.item);
			}

		}
	}
