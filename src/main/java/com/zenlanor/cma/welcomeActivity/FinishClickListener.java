package com.zenlanor.cma.welcomeActivity;

import android.view.View;

/**
 * Closes the welcome screen when the skip area is tapped, asking for the default theme.
 */
final class FinishClickListener implements View.OnClickListener {
	final Whatsnews activity;

	FinishClickListener(Whatsnews whatsnews) {
		this.activity = whatsnews;
	}

	@Override
	public final void onClick(View view) {
		// Going on from the welcome screen answers 1, for which the launcher applies its default
		// theme.
		activity.setResult(1);
		activity.finish();
	}
}
