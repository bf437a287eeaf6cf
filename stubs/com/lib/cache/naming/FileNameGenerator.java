/*
 * Stand-in for the outside URL-to-file-name hash (also spelled com.b.a.c.a.a and MD5.toMd5 in the
 * code, which now all call this one). A downloaded theme, thumbnail or wallpaper is stored under the
 * hash of its URL (or id), and later looked up by hashing the same text again.
 */
package com.lib.cache.naming;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileNameGenerator {

    private FileNameGenerator() {
    }

    /** Lowercase hex MD5 of the text: the same text always gives the same name. */
    public static String generate(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
