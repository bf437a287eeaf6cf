/*
 * Clears the workspace's skipScaling flag; EnterAnimatorListener posts this 500 ms after the enter
 * animation ends.
 */
package com.zenlanor.cma.clauncher;

final class ClearFlagRunnable
implements Runnable {
    final EnterAnimatorListener owner;

    ClearFlagRunnable(EnterAnimatorListener enterAnimatorListener) {
        this.owner = enterAnimatorListener;
    }

    @Override
    public final void run() {
        this.owner.workspace.skipScaling = false;
    }
}
