/*
 * A Runnable that LoadingView posts 3400ms after it is built; it calls hidePopup(true) on the
 * owner's launcher.
 */
package com.zenlanor.cma.splash;

final class StartAnimationTask implements Runnable {

	final LoadingView owner;

	StartAnimationTask(LoadingView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.launcher.hidePopup(true);
	}
}
