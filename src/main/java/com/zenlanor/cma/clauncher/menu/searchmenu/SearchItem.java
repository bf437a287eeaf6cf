/*
 * Mutable row model: type picks the layout, while app rows also carry a label, icon, launch intent
 * and app info.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.AppInfo;

public final class SearchItem {
	public int type;
	public String label = "";
	public String key = "";
	public String header = "";
	public String subtitle = "";
	public Drawable icon;
	public Intent intent;
	public AppInfo info;
}
