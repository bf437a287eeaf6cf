/*
 * Describes one shortcut: its store key, preferred components, then fallback intent URIs.
 */
package com.zenlanor.cma.adapt;

import java.util.ArrayList;
import java.util.List;

final class ShortcutSpec {
	String key;
	List<ComponentSpec> components;
	List<String> intentUris;

	ShortcutSpec() {
		key = "n/a";
		components = new ArrayList<ComponentSpec>();
		intentUris = new ArrayList<String>();
	}
}
