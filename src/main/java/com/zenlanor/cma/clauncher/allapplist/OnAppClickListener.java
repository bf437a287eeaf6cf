/*
 * Callback that receives the tapped cell view and its AppInfo from the app list.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.View;

import com.zenlanor.cma.clauncher.AppInfo;

public interface OnAppClickListener {
	public abstract void onAppClick(View view, AppInfo appInfo);
}
