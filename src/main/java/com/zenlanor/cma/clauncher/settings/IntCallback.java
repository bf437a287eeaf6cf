/*
 * Callback that is handed a single int value through onChanged.
 */
package com.zenlanor.cma.clauncher.settings;

interface IntCallback {
    void onChanged(int n);
}
