/*
 * Codes equal declaration order, so a code can index values() directly.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

public enum SearchEngine {

	None(0), Baidu(1), Bing(2),
	Google(3), Yahoo(4);
	
	public int code;
	
	private SearchEngine(int code) {
		this.code = code;
	}
}
