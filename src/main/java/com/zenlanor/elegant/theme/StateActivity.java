/*
 * Base for the theme screens. It registers the app context with WallpaperManager2, marks it in use
 * and reports analytics across the lifecycle, and can watch a content URI. Subclasses return a URI
 * from getObservedUri to have a StateObserver registered, and override onDataChanged to react.
 * onDestroy cancels any pendingRequest and unregisters the observer.
 */
package com.zenlanor.elegant.theme;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.zenlanor.elegant.WallpaperManager2;
import com.umeng.analytics.MobclickAgent;

public class StateActivity extends FragmentActivity {

	public boolean restarting = false;

	public com.android.volley.toolbox.JsonObjectRequest pendingRequest;

	public StateObserver settingsObserver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WallpaperManager2.getInstance().initContext(getApplicationContext());
		WallpaperManager2.getInstance().setInUse(true);

		// onSaveInstanceState always writes "restart", so any restored instance finishes itself at
		// once. It also sets restarting so subclasses skip building their views.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("restart")) {
			restarting = true;
			this.finish();
		} else {
			restarting = false;
		}

		if (getObservedUri() != null) {
			settingsObserver = new StateObserver(this, new Handler());
			getContentResolver().registerContentObserver(getObservedUri(),
					true, settingsObserver);
		}
	}

	public Uri getObservedUri() {
		return null;
	}

	public void onDataChanged() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (pendingRequest != null && !pendingRequest.isCanceled()) {
			pendingRequest.cancel();
		}

		WallpaperManager2.getInstance().setInUse(false);

		if (settingsObserver != null) {
			getContentResolver().unregisterContentObserver(settingsObserver);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("restart", true);
		super.onSaveInstanceState(outState);

	}

}
