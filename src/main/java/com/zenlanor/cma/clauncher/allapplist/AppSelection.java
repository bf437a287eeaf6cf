/*
 * Mutable holder pairing a package name with an AppInfo.
 */
package com.zenlanor.cma.clauncher.allapplist;

import com.zenlanor.cma.clauncher.AppInfo;

public final class AppSelection {
	public String packageName;
	public AppInfo app;
}
