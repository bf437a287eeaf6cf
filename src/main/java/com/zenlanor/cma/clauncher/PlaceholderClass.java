/*
 * Final class with no members beyond the implicit constructor.
 */
package com.zenlanor.cma.clauncher;

public final class PlaceholderClass {
}
