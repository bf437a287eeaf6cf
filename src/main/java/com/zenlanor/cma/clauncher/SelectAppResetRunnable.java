package com.zenlanor.cma.clauncher;

final class SelectAppResetRunnable implements Runnable {
    public final void run() {
        // Clears the searching flag that SelectAppListener kept set.
        owner.owner.searchFocused = false;
    }

    SelectAppResetRunnable(SelectAppListener listener) {
        owner = listener;
    }

    final SelectAppListener owner;
}
