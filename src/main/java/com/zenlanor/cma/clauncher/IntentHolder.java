/*
 * Plain holder of an intent together with a time in milliseconds, a type, and a target screen and
 * cell.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;

final class IntentHolder {

	long timeMillis;
	int type;
	int screen;
	int cellX;
	int cellY;
	Intent intent;

	private IntentHolder() {
	}

	/**
	 * The byte argument is unused; it only exposes a package-visible constructor.
	 */
	IntentHolder(byte marker) {
		this();
	}
}
