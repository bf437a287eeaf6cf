package com.zenlanor.cma.welcomeActivity;

import android.view.View;

/**
 * Closes the welcome screen when the skip area is tapped.
 */
final class FinishClickListener implements View.OnClickListener {
	final Whatsnews activity;

	FinishClickListener(Whatsnews whatsnews) {
		this.activity = whatsnews;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
