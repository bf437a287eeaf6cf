/*
 * Holds one stored shortcut: its key and resolved package and class.
 */
package com.zenlanor.cma.adapt;

public final class ShortcutEntry {
	public String key;
	public String packageName;
	public String className;
}
