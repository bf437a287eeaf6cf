package com.zenlanor.cma.clauncher.helper;

import android.content.ComponentName;
import android.view.View;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.PagedViewIcon;
import com.zenlanor.cma.clauncher.ShortcutInfo;
import com.zenlanor.cma.clauncher.StringIntMap;
import com.zenlanor.cma.clauncher.Workspace;

/**
 * Keeps an item's view in step with the item: the view carries the item as its tag and shows the
 * unread count the launcher keeps for the item's app.
 */
public final class ItemHelper {

    private ItemHelper() {
    }

    /** Ties the view to the item and shows the item's unread count on it. */
    public static void bindView(View view, ItemInfo info) {
        if (view == null || info == null) {
            return;
        }
        // The tag is set before the component check, so an item without a component is still tied
        // to its view but its badge is left as it was.
        view.setTag(info);
        ComponentName component = componentOf(info);
        if (component == null) {
            return;
        }
        // The key is the package name and the class name joined with no separator, e.g.
        // "com.example" + "com.example.Main".
        int count = StringIntMap.instance.get(component.getPackageName() + component.getClassName());
        // Views of any other type get the tag but no badge.
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).setBadgeCount(count);
        } else if (view instanceof PagedViewIcon) {
            ((PagedViewIcon) view).setBadgeCount(count);
        }
    }

    /**
     * Called after the item moved or was added: its view on the home screen, if it has one, shows
     * the item again.
     */
    public static void onItemChanged(Launcher launcher, ItemInfo info) {
        if (launcher == null || info == null) {
            return;
        }
        Workspace workspace = launcher.getWorkspace();
        // A null workspace, or no view with this tag, leaves everything as it is.
        View view = workspace != null ? workspace.findViewByTag(info) : null;
        if (view != null) {
            bindView(view, info);
        }
    }

    private static ComponentName componentOf(ItemInfo info) {
        // A shortcut without an intent, or any item type other than these two, has no component
        // and so gets no badge.
        if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null) {
            return ((ShortcutInfo) info).intent.getComponent();
        }
        if (info instanceof AppInfo) {
            return ((AppInfo) info).componentName;
        }
        return null;
    }
}
