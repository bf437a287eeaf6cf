package com.zenlanor.cma.clauncher;

import android.view.View;

import java.util.Comparator;

/**
 * Orders the hotseat's icon views by the column their item stands in.
 */
final class ChildOrderComparator implements Comparator<View> {

    @Override
    public final int compare(View a, View b) {
        int x1 = ((ItemInfo) a.getTag()).cellX;
        int x2 = ((ItemInfo) b.getTag()).cellX;
        return x1 < x2 ? -1 : (x1 > x2 ? 1 : 0);
    }
}
