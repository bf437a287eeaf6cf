package com.zenlanor.cma.clauncher;

/**
 * A simple class use to store the apps which can be selected.
 * 
 */
final class AppItem {

	/** The associated {@link AppInfo} instance. */
	public AppInfo		info;

	/** {@code true} if this item was selected. */
	public boolean		selected	= false;

	/** {@link ChooseApps} */
	final ChooseApps	apps;

	/**
	 * Creates a new AppItem.
	 * 
	 * @param chooseApps The {@code ChooseApps} that hold this item.
	 * @param appInfo The {@link AppInfo} represented.
	 */
	public AppItem(ChooseApps chooseApps, AppInfo appInfo) {
		// Items always start unselected.
		apps = chooseApps;
		this.selected = false;
		info = appInfo;
	}
}
