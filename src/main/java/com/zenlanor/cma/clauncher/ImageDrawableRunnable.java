/*
 * Runnable that copies the loader's drawable into its imageView, reading both fields at run time
 * rather than at construction.
 */
package com.zenlanor.cma.clauncher;

final class ImageDrawableRunnable implements Runnable {
    public final void run() {
        owner.imageView.setImageDrawable(owner.drawable);
    }

    ImageDrawableRunnable(final ImageDrawableLoader loader) {
        owner = loader;
    }

    final ImageDrawableLoader owner;
}
