/*
 * Builds the folder categories from two XML resources in two passes. The first pass makes one
 * GroupRule per named component and fills in its package names. The second pass only adds name
 * patterns to rules that already exist, so a category found only in the pattern file is dropped.
 * Titles are looked up last, from a key-to-string table.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zenlanor.cma.clauncher.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads the folder categories: their packages from res/xml/classify_group.xml and their package
 * name patterns from res/xml/classify_group_regular.xml, in the order of the first file.
 */
public final class AppGroupRules {

    /**
     * KEYS and TITLES are parallel arrays: the title of KEYS[i] is TITLES[i], so both must keep
     * the same length and order.
     */
    private static final String[] KEYS = { "folder_social", "folder_media", "folder_photo", "folder_trip",
            "folder_business", "folder_news", "folder_game", "folder_shop", "folder_book", "folder_cartoon",
            "folder_education", "folder_finance", "folder_fun", "folder_life", "folder_personalization",
            "folder_sports", "folder_tools" };

    private static final int[] TITLES = { R.string.folder_name_social, R.string.folder_name_media,
            R.string.folder_name_photo, R.string.folder_name_trip, R.string.folder_name_business,
            R.string.folder_name_news, R.string.folder_name_game, R.string.folder_name_shop,
            R.string.folder_name_book, R.string.folder_name_cartoon, R.string.folder_name_education,
            R.string.folder_name_finance, R.string.folder_name_fun, R.string.folder_name_life,
            R.string.folder_name_personalization, R.string.folder_name_sports, R.string.folder_name_tools };

    private AppGroupRules() {
    }

    public static GroupRule[] load(Context context) {
        ArrayList<GroupRule> rules = new ArrayList<GroupRule>();
        read(context, R.xml.classify_group, "package", rules, true);
        read(context, R.xml.classify_group_regular, "pattern", rules, false);
        for (GroupRule rule : rules) {
            rule.title = titleOf(context, rule.categoryKey);
        }
        return rules.toArray(new GroupRule[rules.size()]);
    }

    /**
     * Linear search of KEYS; a key missing from the table comes back unchanged and becomes the
     * title itself.
     */
    private static String titleOf(Context context, String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return context.getString(TITLES[i]);
            }
        }
        return key;
    }

    /**
     * Returns the first rule with this key, or null; categoryKey is set on every rule, because
     * read creates rules only for non-null names.
     */
    private static GroupRule find(ArrayList<GroupRule> rules, String key) {
        for (GroupRule rule : rules) {
            if (rule.categoryKey.equals(key)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Adds each item's attribute to its component's rule; a component that is new makes a rule only
     * when create is set.
     */
    private static void read(Context context, int xmlId, String attribute, ArrayList<GroupRule> rules,
            boolean create) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        GroupRule current = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("component".equals(parser.getName())) {
                        String key = parser.getAttributeValue(null, "name");
                        // A component with no name, or with an unknown name in the pattern pass,
                        // leaves current null, so its items are skipped.
                        current = key == null ? null : find(rules, key);
                        if (current == null && create && key != null) {
                            current = new GroupRule();
                            current.categoryKey = key;
                            rules.add(current);
                        }
                    } else if ("item".equals(parser.getName()) && current != null) {
                        // Items without the attribute are ignored; a value listed twice is stored
                        // twice.
                        String value = parser.getAttributeValue(null, attribute);
                        if (value != null) {
                            if (create) {
                                current.packageNames.add(value);
                            } else {
                                current.packagePatterns.add(value);
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && "component".equals(parser.getName())) {
                    // Clearing current at the component's end keeps later items outside any
                    // component out of the last rule.
                    current = null;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse or read error ends the pass; the rules read so far are kept, so a broken
            // file gives a partial set.
            Log.w("AppGroupRules", "Can't read folder categories", e);
        } finally {
            // Releases the resource parser whether or not the pass finished.
            parser.close();
        }
    }
}
