package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.allapp.bottom.AppGroupRules;
import com.zenlanor.cma.allapp.bottom.GroupRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Finds the GroupRule for a name, first by exact name and then by regex.
 * <p>
 * The workspace names its folders after the first eight categories of res/xml/classify_group.xml;
 * the table is read by init.
 */
public final class FolderCategoryMatcher {

    private static GroupRule[] sCategories = null;

    private static final String FOLDER_CATEGORY_NAMES[] = {
            "folder_social", "folder_media", "folder_photo", "folder_trip", "folder_business",
            "folder_news", "folder_game", "folder_shop"
    };

    public FolderCategoryMatcher() {
    }

    /**
     * Reads the categories that workspace folders are named after.
     */
    public static synchronized void init(Context context) {
        ArrayList<GroupRule> categories = new ArrayList<GroupRule>();
        for (GroupRule rule : AppGroupRules.load(context)) {
            for (String name : FOLDER_CATEGORY_NAMES) {
                if (name.equals(rule.categoryKey)) {
                    categories.add(rule);
                }
            }
        }
        sCategories = categories.toArray(new GroupRule[categories.size()]);
    }

    public static GroupRule findCategory(String s) {
        GroupRule agroup[] = sCategories;
        // A null category table or an empty name gives null.
        if (agroup != null && !TextUtils.isEmpty(s)) {
            int i = agroup.length;
            for (int j = 0; j < i; j++) {
                GroupRule group = agroup[j];
                if (group.packageNames.contains(s)) {
                    return group;
                }
                Iterator iterator = group.packagePatterns.iterator();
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
