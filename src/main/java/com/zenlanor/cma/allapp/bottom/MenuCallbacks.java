/*
 * Actions that BottomMenuPanel invokes on its host after a row is tapped.
 */
package com.zenlanor.cma.allapp.bottom;

public interface MenuCallbacks {

    void dismissPopup();

    void classifyApps();

    void restoreDefaultLayout();

}
