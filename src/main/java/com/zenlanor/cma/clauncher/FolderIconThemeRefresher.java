/*
 * Reapplies the theme's text color to a folder icon's title, then redraws the icon and asks for a
 * new layout.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconThemeRefresher implements Runnable {
	final FolderIcon folderIcon;
	
	FolderIconThemeRefresher(FolderIcon fIcon) {
		folderIcon = fIcon;
	}
	
	public final void run() {
		com.zenlanor.cma.theme.DatabaseManager.init();
	    int textColor = com.zenlanor.cma.theme.DatabaseManager.getInstance().getTextColor();
	    // A color of -1 is read as none set, so the title keeps its current color.
	    if (textColor != -1) folderIcon.titleView.setTextColor(textColor);
	    folderIcon.invalidate();
	    folderIcon.requestLayout();
	}
}
