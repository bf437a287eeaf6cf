/*
 * Tracks the current workspace page and tells registered widget host views when their page is
 * shown or hidden. setCurrentPage first notifies views on the new page, then views on the old
 * page, and only then records the new page, so both loops compare against the old value.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public final class PageListener {
    final Workspace workspace;
    private int currentPage;
    private ArrayList<CmaWidgetHostView> widgetViews;

    public PageListener(Workspace workspace) {
        this.workspace = workspace;
        // Starts at -1, so a first call with any real page index counts as a change.
        this.currentPage = -1;
        this.widgetViews = new ArrayList(5);
    }

    public final void setCurrentPage(int page) {
        int i;
        int size;
        if (this.currentPage != page) {
            // With no views registered the page is still recorded, so a later switch knows which
            // page is being left.
            if (this.widgetViews.isEmpty()) {
                this.currentPage = page;
                return;
            }
            size = this.widgetViews.size();
            i = 0;
            // Example: moving from page 2 to page 3 makes views on 3 visible before views on 2
            // become invisible.
            while (i < size) {
                CmaWidgetHostView cmaAppWidgetHostView = this.widgetViews.get(i);
                if (page == cmaAppWidgetHostView.getPageIndex()) {
                    cmaAppWidgetHostView.notifyPageVisible();
                }
                ++i;
            }
            size = this.widgetViews.size();
            i = 0;
            while (i < size) {
                CmaWidgetHostView cmaAppWidgetHostView = this.widgetViews.get(i);
                if (this.currentPage == cmaAppWidgetHostView.getPageIndex()) {
                    cmaAppWidgetHostView.notifyPageInvisible();
                }
                ++i;
            }
            this.currentPage = page;
            return;
        }
    }

    public final void addWidgetView(CmaWidgetHostView cmaAppWidgetHostView) {
        // The contains check keeps the list free of duplicates, so each view gets at most one
        // notification per switch.
        if (!this.widgetViews.contains((Object)cmaAppWidgetHostView)) {
            this.widgetViews.add(cmaAppWidgetHostView);
        }
    }

    public final void removeWidgetView(CmaWidgetHostView cmaAppWidgetHostView) {
        this.widgetViews.remove((Object)cmaAppWidgetHostView);
    }
}
