package com.zenlanor.cma.clauncher;

/**
 * A view that is disabled while an action runs and enabled again once it is done.
 */
public interface EnableTarget {

    /**
     * Same signature as View.setEnabled, so a View subclass meets it without extra code.
     */
    void setEnabled(boolean enabled);
}
