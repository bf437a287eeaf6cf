/*
 * PagedViewListener that also receives an onSetup call.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.theme.PagedViewListener;

public abstract interface ThemeRefreshCallback extends PagedViewListener {
	public abstract void onSetup();
}
