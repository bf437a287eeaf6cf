/*
 * Holds two integer mode constants, 1 and 2, in a class with a protected constructor.
 */
package com.zenlanor.elegant.wallpaper;

public final class WallPaperMode {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final int[] TYPES = new int[] { TYPE_ONE, TYPE_TWO };

    protected WallPaperMode() {
    }
}
