package com.zenlanor.cma.clauncher.menu.switches;

/**
 * Kinds of switch tiles: a fixed tile keeps its place and ignores long presses, a movable one may
 * be dragged in edit mode, and the panel's switches are created with the SWITCHES kind.
 */
public final class ItemKind {
	/**
	 * Only FIXED changes behaviour in SwitchesFactory; every other kind leaves a tile draggable.
	 */
	public static final int FIXED = 1;
	public static final int MOVABLE = 2;
	public static final int SWITCHES = 3;

	private ItemKind() {
	}
}
