/*
 * Declares an empty public final class with no members or behaviour.
 */
package com.zenlanor.elegant;

public final class Placeholder {
}
