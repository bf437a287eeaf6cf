/*
 * Holds one integer resource id in a static final field set by a static initializer.
 */
package com.zenlanor.elegant;

public final class ResourceIds {

	public final static int dialogTheme;
	
	static {
		dialogTheme = 2131230858;
	}
	
}
