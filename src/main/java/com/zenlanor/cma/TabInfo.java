/*
 * Holds a tab's tag and fragment class together with its adapter; args is always null.
 */
package com.zenlanor.cma;

import android.os.Bundle;

final class TabInfo {

	final String tag;
	final Class<?> fragmentClass;
	final Bundle args;

	TabInfo(TabsAdapter tabadapter, String s, Class<?> class1) {
		this.adapter = tabadapter;
		this.tag = s;
		this.fragmentClass = class1;
		this.args = null;
	}

	final com.zenlanor.cma.TabsAdapter adapter;
}
