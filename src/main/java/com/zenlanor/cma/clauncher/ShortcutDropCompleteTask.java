/*
 * Finishes a drop on the home shortcut target: closes any open folder, marks the pending drag item
 * handled and finished, and shows all apps. Unless dropMode is 1002, it also switches the target's
 * label and icon to the remove transition.
 */
package com.zenlanor.cma.clauncher;

final class ShortcutDropCompleteTask implements Runnable {
	final HomeShortcutDropTarget target;
	
	ShortcutDropCompleteTask(HomeShortcutDropTarget target) {
		this.target = target;
	}
	
	@Override
	public final void run() {
	  if(target.pendingDragItem != null) {
		  if(target.launcher.getWorkspace().getOpenFolder() != null)
			  target.launcher.closeFolder();
		  // When drops are not allowed the item is left unmarked, though an open folder has still
		  // been closed.
		  if(target.launcher.isDropAllowed()) {
			  target.pendingDragItem.dropHandled = true;
			  (target.pendingDragItem.dragSource).onDragViewVisibilityChanged(target, target.pendingDragItem, 
					  true);
			  target.pendingDragItem.dropFinished = true;
			  target.launcher.showAllApps(true);
			  if(target.dropMode != 1002) {
				  target.label.setText(R.string.apps_list_text);
				  target.currentTransition = target.removeTransition;   //切换到remove transition
				  target.leftIcon.setImageDrawable(target.currentTransition);  //切换过度动画
				  (target.currentTransition).startTransition(0);  //开始过度动画
				  HomeShortcutDropTarget.updateHoverState(target); 
				  if (target.inDragMode) {
					  target.launcher.getDropTargetBar().getSecondaryBar().show(true);
				  }
			  }
		  }
	  }
	}
}
