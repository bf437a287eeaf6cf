/*
 * Callback receiving a new progress value and whether a user produced it.
 */
package com.zenlanor.cma.clauncher.menu;

public interface ProgressListener {

	public void onProgressChanged(int progress, boolean fromUser);

}
