package com.zenlanor.cma.clauncher;

final class SelectAppListener implements FolderAnimationListener {
    SelectAppListener(SelectAppLayout layout) {
        owner = layout;
    }

    @Override
    public final void onFolderAnimationDone() {
        owner.cancelSearch();
        // The back key ends the search, but the layout still counts as searching for 400 ms, so the
        // same back press does not also close it. SelectAppResetRunnable clears the flag.
        owner.searchFocused = true;
        owner.postDelayed(new SelectAppResetRunnable(this), 400L);
    }

    final SelectAppLayout owner;
}
