package com.zenlanor.elegant;

/**
 * Holds a single resource id kept as a constant.
 */
public final class ResourceIds {

	public final static int placeholderId;
	
	static {
		placeholderId = 2131230858;
	}
	
}
