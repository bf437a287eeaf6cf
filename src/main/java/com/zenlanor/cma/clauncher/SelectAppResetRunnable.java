package com.zenlanor.cma.clauncher;

final class SelectAppResetRunnable implements Runnable {
    public final void run() {
        // Clears the flag set by SelectAppListener.
        owner.owner.busy = false;
    }

    SelectAppResetRunnable(SelectAppListener listener) {
        owner = listener;
    }

    final SelectAppListener owner;
}
