/*
 * Called once a folder's open or close animation has completed.
 */
package com.zenlanor.cma.clauncher;

interface FolderAnimationListener {

    public abstract void onFolderAnimationDone();
}
