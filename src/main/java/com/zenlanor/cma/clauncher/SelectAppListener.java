package com.zenlanor.cma.clauncher;

final class SelectAppListener implements FolderAnimationCallback {
    SelectAppListener(SelectAppLayout layout) {
        owner = layout;
    }

    @Override
    public final void onFolderAnimationDone() {
        owner.refresh();
        // busy stays set for 400 ms after the refresh, then SelectAppResetRunnable clears it.
        owner.busy = true;
        owner.postDelayed(new SelectAppResetRunnable(this), 400L);
    }

    final SelectAppLayout owner;
}
