package com.zenlanor.cma.clauncher;

public final class LaunchInfo {

	public String name;
	/**
	 * -1 means no cell has been given.
	 */
	public int cellX = -1;
	public int cellY = -1;
}
