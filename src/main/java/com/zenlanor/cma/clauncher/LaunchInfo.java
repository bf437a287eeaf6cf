package com.zenlanor.cma.clauncher;

/**
 * The locale configuration the launcher last saw: locale name and mobile country and network
 * codes. Launcher.readConfiguration and writeConfiguration keep it in a private file.
 */
public final class LaunchInfo {

	public String locale;
	/**
	 * -1 means no code has been recorded.
	 */
	public int mcc = -1;
	public int mnc = -1;
}
