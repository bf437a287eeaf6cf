/*
 * Ends the drag, runs the action picked by the drop target's dropMode, then resets the label color
 * and any current transition.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Color;

final class ShortcutDropTask implements Runnable {
	final HomeShortcutDropTarget target;
	final DragObject info;
	
	ShortcutDropTask(HomeShortcutDropTarget target, DragObject info0) {
		this.target = target;
		info = info0;
	}
	
	@Override
	public final void run() {
		target.launcher.getDragController().endDrag();
		switch (target.dropMode) {
		// Any other mode only ends the drag and resets the target.
		default: {
			break;
		}
		case 1005: {
			if (info.dragInfo instanceof ShortcutInfo) {  //修改标题
				target.launcher.showRenameShortcutDialog((ShortcutInfo)info.dragInfo);
			}
			break;
		}
		// Mode 1003 needs the drag source to be an AppsCustomizePagedView and the drag info a
		// FolderInfo, or the casts throw.
		case 1003: {
			((AppsCustomizePagedView) info.dragSource).
				dissolveFolder((FolderInfo)info.dragInfo);
			break;
		}	
		case 1002: {
			target.deleteDroppedItem(info);
			break;
		}
		}
		target.label.setTextColor(Color.WHITE);
		if (target.currentTransition != null) {
			target.currentTransition.resetTransition();  //重置transition
		}
	}	
}
