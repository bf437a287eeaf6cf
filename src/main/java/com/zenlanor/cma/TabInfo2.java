package com.zenlanor.cma;

/**
 * A tab's tag, title and fragment class while FragmentTabsPager builds its tabs.
 */
final class TabInfo2 {
    /**
     * The fields start null until the builder sets them.
     */
    String tag;
    String title;
    Class<?> fragmentClass;
}
