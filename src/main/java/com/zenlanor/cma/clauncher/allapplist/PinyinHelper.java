package com.zenlanor.cma.clauncher.allapplist;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Gives the letter an app title is filed under in the app list: the first letter of the title as
 * it is written in plain Latin letters, so a Chinese title goes under the initial of its pinyin.
 */
final class PinyinHelper {

    /** Chinese characters to pinyin, then accented letters to plain ones; built on first use. */
    private static Transliterator toLatin;

    private PinyinHelper() {
    }

    /**
     * The first character of the title in Latin letters: "微信" gives "W", "Éclair" gives "E" and
     * "Maps" gives "M". A first character that has no Latin spelling, such as a digit, is given
     * as it is; an empty title gives "".
     */
    static String getInitial(String title) {
        if (title == null) {
            return "";
        }
        String trimmed = title.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        // Takes a whole code point, so a character outside the BMP is not split into half a
        // surrogate pair.
        String first = trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
        String latin = getTransliterator().transliterate(first).trim();
        // Only the first Latin letter is kept: "中" becomes "zhong", then "Z".
        return latin.isEmpty() ? first : latin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /**
     * synchronized so that concurrent first calls build one instance, which all later calls share.
     */
    private static synchronized Transliterator getTransliterator() {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin;
    }
}
