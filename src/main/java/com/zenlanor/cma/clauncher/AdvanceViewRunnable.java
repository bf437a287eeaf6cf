/*
 * Lets the launcher's handler post a delayed step that calls advance() on one widget view; run()
 * casts without checking, so the caller tests for Advanceable before posting.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Advanceable;

final class AdvanceViewRunnable implements Runnable {
	private LauncherHandler handler;
	private View view;

	AdvanceViewRunnable(final LauncherHandler handler, final View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	@SuppressLint("NewApi")
	public final void run() {
		((Advanceable) this.view).advance();
	}
}
