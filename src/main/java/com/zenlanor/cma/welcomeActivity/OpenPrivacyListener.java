/*
 * Opens the privacy screen on a tap by starting LauncherPrivacy through an explicit intent, with
 * the owning Whatsnews activity as context.
 */
package com.zenlanor.cma.welcomeActivity;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.LauncherPrivacy;

final class OpenPrivacyListener implements View.OnClickListener {
	final Whatsnews activity;

	OpenPrivacyListener(Whatsnews whatsnews) {
		this.activity = whatsnews;
	}

	@Override
	public final void onClick(View view) {
		Intent privacy = new Intent();
		privacy.setClass(activity, LauncherPrivacy.class);
		activity.startActivity(privacy);
	}
}
