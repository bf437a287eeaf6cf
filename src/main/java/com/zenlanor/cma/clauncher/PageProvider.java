/*
 * Contract for views exposing a page count and page invalidation.
 */
package com.zenlanor.cma.clauncher;

interface PageProvider {
    void invalidatePages();

    int getPageCount();
}
