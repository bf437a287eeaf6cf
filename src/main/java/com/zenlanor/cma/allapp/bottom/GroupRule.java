package com.zenlanor.cma.allapp.bottom;

import java.util.ArrayList;

/**
 * A folder category: its name, its title, the packages it holds by name and the package name
 * patterns it holds.
 */
public final class GroupRule {

    /** The category's name in classify_group.xml, such as "folder_social". */
    public String categoryKey;

    /** The title a folder of this category gets. */
    public String title;

    /**
     * Exact package names from classify_group.xml, in file order.
     */
    public final ArrayList<String> packageNames = new ArrayList<String>();

    /** Regular expressions that a whole package name must match. */
    public final ArrayList<String> packagePatterns = new ArrayList<String>();
}
