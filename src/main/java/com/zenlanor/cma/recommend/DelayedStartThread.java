/*
 * Queues message 3 on the grade screen's handler with a 200 ms delay, which the handler answers by
 * showing the hint image.
 */
package com.zenlanor.cma.recommend;

import android.os.Message;

final class DelayedStartThread extends Thread {

	final GradeActivity activity;

	DelayedStartThread(GradeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = activity.handler.obtainMessage();
		message.what = 3;
		activity.handler.sendMessageDelayed(message, 200);
	}
}
