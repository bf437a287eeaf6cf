package com.zenlanor.cma.clauncher;

import android.text.TextUtils;

import com.zenlanor.cma.allapp.bottom.GroupRule;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Finds the GroupRule for a name, first by exact name and then by regex.
 */
public final class FolderCategoryMatcher {

    private static GroupRule[] sCategories = null;

    private static final String FOLDER_CATEGORY_NAMES[] = {
            "folder_social", "folder_media", "folder_photo", "folder_trip", "folder_business",
            "folder_news", "folder_game", "folder_shop"
    };

    public FolderCategoryMatcher() {
    }

    public static GroupRule findCategory(String s) {
        GroupRule agroup[] = sCategories;
        // A null category table or an empty name gives null.
        if (agroup != null && !TextUtils.isEmpty(s)) {
            int i = agroup.length;
            for (int j = 0; j < i; j++) {
                GroupRule group = agroup[j];
                if (group.exactNames.get(s) != null) {
                    return group;
                }
                Iterator iterator = group.patterns.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // Each pattern is compiled on every call and must match the whole name.
                    if (Pattern.compile((String) iterator.next()).matcher(s).matches()) {
                        return group;
                    }
                } while (true);
            }
        }
        return null;
    }
}
