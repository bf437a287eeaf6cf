/*
 * Finishes the held LauncherPrivacy activity whenever the view it listens to is clicked.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class PrivacyBackListener implements View.OnClickListener {
		final LauncherPrivacy activity;

		PrivacyBackListener(LauncherPrivacy activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			this.activity.finish();
		}
	}
