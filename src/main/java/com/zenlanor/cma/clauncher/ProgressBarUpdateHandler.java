package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Message;

final class ProgressBarUpdateHandler extends Handler {

    /** {@link CustomProgressBar} using this handler. */
	final CustomProgressBar	bar;

    /**
     * Creates a new ProgressBarUpdateHandler.
     *
     * @param customProgressbar The {@link CustomProgressBar} using this handler.
     */
	ProgressBarUpdateHandler(CustomProgressBar customProgressbar) {
		super();
		bar = customProgressbar;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The absolute progress is used, capped at bar.max.
		int progressValue = Math.abs(bar.progress);
		if (progressValue >= bar.max) {
			progressValue = bar.max;
		}
		final int max = bar.max;
		if (bar.progressFormat != null) {
			final String format = bar.progressFormat;
			// progressFormat receives the integer percentage of progress relative to max.
			bar.percentView.setText(String.format(format, max > 0 ? (int) (progressValue * 100L / max) : 0));
		} else
			bar.percentView.setText("");
	}
}
