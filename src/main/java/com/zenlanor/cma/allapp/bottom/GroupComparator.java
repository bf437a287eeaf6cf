package com.zenlanor.cma.allapp.bottom;

import java.util.Comparator;

/**
 * The user's own folders before the category folders, each kind in its former drawer order.
 */
final class GroupComparator implements Comparator<AppGroup> {

    @Override
    public final int compare(AppGroup a, AppGroup b) {
        if (a.isClassifyFolder != b.isClassifyFolder) {
            return a.isClassifyFolder ? 1 : -1;
        }
        // Ranks are compared rather than subtracted, so large ranks cannot overflow.
        return a.rank < b.rank ? -1 : (a.rank > b.rank ? 1 : 0);
    }
}
