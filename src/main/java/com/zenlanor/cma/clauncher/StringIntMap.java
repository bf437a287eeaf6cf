/*
 * String-to-int map with a shared static instance. get returns 0 for a key that is missing.
 */
package com.zenlanor.cma.clauncher;

import java.util.HashMap;
import java.util.Map;

public final class StringIntMap {

    public static StringIntMap instance = new StringIntMap();

    /**
     * Returns the live map, so changes made through it show up in get and clear.
     */
    public final Map<String, Integer> getMap() {
        return this.map;
    }

    public final void put(final String key, final int value) {
        this.map.put(key, value);
    }

    public final int get(final String key) {
        Integer value = this.map.get(key);
        // A missing key and a stored 0 both read as 0; for example, get on an empty map returns 0.
        return value == null ? 0 : value.intValue();
    }

    public StringIntMap() {
        this.map = new HashMap<String, Integer>(16);
    }

    public final void clear() {
        this.map.clear();
    }

    private HashMap<String, Integer> map;
}
