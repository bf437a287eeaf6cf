/*
 * Once the awaited animation completes, shows a growing folder preview ring at one hotseat cell,
 * refreshes the layout's previews and moves the hotseat to state 1.
 */
package com.zenlanor.cma.clauncher;

final class HotseatFolderCreator implements AnimationEndListener {
	final Hotseat hotseat;
	CellLayout layout;
	int cellIndex;
	
	public HotseatFolderCreator(Hotseat h, CustomHotseat hotseatLayout, int index) {
		hotseat = h;
		layout = hotseatLayout;
		cellIndex = index;
	}
	
	@Override
	public final void onComplete() {
		if (hotseat.pendingCallback == null) {
			// Built with no folder icon, so it uses the 150 ms default; it is created once and
			// reused while pendingCallback stays set.
			hotseat.pendingCallback = new FolderPreviewAnimator(hotseat.launcher, null);
		}
		hotseat.pendingCallback.setOffset(cellIndex, 0);
		hotseat.pendingCallback.setParent(layout);
		hotseat.pendingCallback.animateOpen();
		layout.showFolderPreview(hotseat.pendingCallback);
		layout.refreshFolderPreviews();
		hotseat.setState(1);
	}
}
