/*
 * Contract for handling a back press; implementers return a boolean result.
 */
package com.zenlanor.cma.clauncher;

public interface BackHandler {
    boolean consumeBack();
}
