package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.allapp.bottom.AppGroupRules;
import com.zenlanor.cma.allapp.bottom.GroupRule;

import java.util.ArrayList;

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
            // The names listed come first; patterns are tried only when no category lists it.
            for (GroupRule group : agroup) {
                for (String name : group.packageNames) {
                    if (name.equalsIgnoreCase(s)) {
                        return group;
                    }
                }
            }
            for (GroupRule group : agroup) {
                if (group.matches(s)) {
                    return group;
                }
            }
        }
        return null;
    }
}
