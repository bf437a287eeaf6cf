package com.zenlanor.cma.allapp.bottom;

import java.text.Collator;
import java.util.Comparator;

/**
 * Folders by title in the user's language; folders of the same title keep the larger one first.
 */
final class GroupNameComparator implements Comparator<AppGroup> {

    private final Collator collator;

    GroupNameComparator(AppSortData data, Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(AppGroup a, AppGroup b) {
        // Null titles compare as empty, so they sort before any named folder.
        int result = collator.compare(a.title == null ? "" : a.title, b.title == null ? "" : b.title);
        if (result != 0) {
            return result;
        }
        // Sizes are never negative, so this difference cannot overflow.
        return b.apps.size() - a.apps.size();
    }
}
