/*
 * Drives the launcher's app drawer through Robolectric the way a user would, then checks each
 * result twice: against the drawer's in-memory list and against the all_app rows read back through
 * the content provider. Each test installs fake apps with DrawerScreen.installApp before
 * HomeScreen.firstStartData and the launcher's start, so the first load already sees them. It then
 * opens the drawer with swipeDown and acts by taps, keys, strokes or drags. HomeScreen.settle and
 * DrawerScreen.settle are called between each action and the assertions that follow it. The
 * private helpers drawerTitles, storedTitles, storedFolders, folderId and storedNewMark are the
 * only ways the tests read state.
 */
package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.DrawerScreen.installApp;
import static com.zenlanor.cma.clauncher.DrawerScreen.key;
import static com.zenlanor.cma.clauncher.DrawerScreen.settle;
import static com.zenlanor.cma.clauncher.DrawerScreen.started;
import static com.zenlanor.cma.clauncher.DrawerScreen.stroke;
import static com.zenlanor.cma.clauncher.DrawerScreen.swipeDown;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsOfType;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsWithTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.zenlanor.cma.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app drawer's jobs: opening and paging, its bottom menu, its folders, newly installed apps. */
@RunWith(LauncherTestRunner.class)
public class DrawerJobsTest {

    /** The titles of the drawer's top-level items in the order the drawer shows them. */
    private static List<String> drawerTitles(Launcher launcher) {
        // Reads the drawer view's current top-level items, folders included, so the order is
        // exactly what the drawer shows. String.valueOf turns each title into a String so the
        // lists compare with equals; a null title becomes the text "null".
        List<String> titles = new ArrayList<String>();
        for (TitledItemInfo item : launcher.mAppsCustomizeContent.getApps()) {
            titles.add(String.valueOf(item.title));
        }
        return titles;
    }

    /** The titles of the all_app rows in the given container, in app_index order. */
    private static List<String> storedTitles(long container) {
        List<String> titles = new ArrayList<String>();
        // Asks only for the title column, so getString(0) is that title. Sorting by app_index
        // gives the stored order. The -200 container is the one whose rows the folder test below
        // checks to be equal to the drawer's top-level titles.
        Cursor c = HomeScreen.app().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[] {"title"}, "container=?", new String[] {String.valueOf(container)}, "app_index");
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        // Closed once every row has been read. An empty container gives an empty list.
        c.close();
        return titles;
    }

    /**
     * Checks relative order only, not adjacency. With titles [Alpha, Bravo, X, Charlie] and
     * expected Alpha, Charlie, the indexes are 0 and then 3, which passes. A missing title has
     * index -1, which is never greater than last (at least -1), so it fails. A repeated expected
     * title fails too, because its index is not greater than itself.
     */
    private static void assertInOrder(List<String> titles, String... expected) {
        int last = -1;
        for (String title : expected) {
            int index = titles.indexOf(title);
            assertTrue(title + " in " + titles, index > last);
            last = index;
        }
    }

    @Test
    public void drawerOpensBySwipePagesAndStartsAnAppWhileBackLeavesItOpen() throws Exception {
        // Sixteen apps are needed because the test asserts that the drawer has at least two pages.
        // The %02d padding ("App 00" to "App 15") keeps alphabetical and numeric order the same,
        // and install times run from 1000 to 1015.
        for (int i = 0; i < 16; i++) {
            installApp("com.example.app" + i, String.format("App %02d", i), 1000L + i);
        }
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        // The stored swipe-down action 1 (the drawer) opens it.
        AppPreferences.getInstance().setSwipeDownMode(1);
        swipeDown(launcher);
        assertTrue(launcher.isAllAppsVisible());

        AppsCustomizePagedView drawer = launcher.mAppsCustomizeContent;
        assertTrue(drawer.getChildCount() >= 2);
        // A leftward stroke at mid-height, from 80% to 10% of the width. It moves the drawer one
        // page on, which the next assertions check as page 1.
        stroke(drawer, drawer.getWidth() * 0.8f, drawer.getHeight() / 2f, drawer.getWidth() * 0.1f,
                drawer.getHeight() / 2f);
        settle(launcher);
        assertEquals(1, drawer.getCurrentPage());
        View second = drawer.getPageAt(1);
        // Takes the first AppInfo-tagged icon on that second page. The AppInfo in its tag is the
        // one the started intent must match.
        View icon = viewsWithTag(second, AppInfo.class).get(0);
        AppInfo app = (AppInfo) icon.getTag();
        icon.performClick();
        assertEquals(app.componentName, started(launcher).getComponent());

        // Back is refused while the install check fails: the drawer stays.
        key(launcher, KeyEvent.KEYCODE_BACK);
        assertTrue(launcher.isAllAppsVisible());
        // The launcher's icon in another launcher brings the home screen back.
        Robolectric.buildActivity(VirtualEntryActivity.class).setup();
        settle(launcher);
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void bottomMenuSortsByInstallTimeAndStoresTheOrder() throws Exception {
        // The install times are chosen so the two orders differ. The default shows Alpha, Bravo,
        // Charlie. Newest first is Alpha (3000), Charlie (2000), Bravo (1000).
        installApp("com.example.alpha", "Alpha", 3000L);
        installApp("com.example.bravo", "Bravo", 1000L);
        installApp("com.example.charlie", "Charlie", 2000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        swipeDown(launcher);
        assertInOrder(drawerTitles(launcher), "Alpha", "Bravo", "Charlie");

        key(launcher, KeyEvent.KEYCODE_MENU);
        assertTrue(launcher.isAllAppsMenuShown());
        launcher.findViewById(R.id.menu_sort).performClick();
        settle(launcher);
        // The dialog lists the sort orders: the second one puts the newest installs first.
        assertEquals(launcher.getString(R.string.app_sort_install_time_before),
                String.valueOf(DrawerScreen.tapDialogRow(1)));
        HomeScreen.settle();
        settle(launcher);
        // The choice is kept as a string preference.
        assertEquals("sort_by_install_before", AppPreferences.getInstance().getAllAppSort());
        assertInOrder(drawerTitles(launcher), "Alpha", "Charlie", "Bravo");
        // The stored app_index order of the top-level rows follows the new sort as well as the
        // view.
        assertInOrder(storedTitles(-200L), "Alpha", "Charlie", "Bravo");
    }

    @Test
    public void bottomMenuSortsAppsIntoCategoryFoldersAndRestoresTheDefaultOrder() throws Exception {
        // All four share one install time, so time cannot affect the order. Only WhatsApp and
        // Facebook are asserted to land in the social folder, and Notes stays at top level.
        installApp("com.whatsapp", "WhatsApp", 1000L);
        installApp("com.facebook.katana", "Facebook", 1000L);
        installApp("com.spotify.music", "Spotify", 1000L);
        installApp("com.example.notes", "Notes", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        swipeDown(launcher);

        key(launcher, KeyEvent.KEYCODE_MENU);
        launcher.findViewById(R.id.menu_hide).performClick();
        settle(launcher);
        // Row 0 of the hide-menu dialog is the category sort. Row 1, tapped below, restores the
        // default.
        DrawerScreen.tapDialogRow(0);
        // The drawer shows a loading bar until it is built again from the table.
        DrawerScreen.waitFor(launcher, () -> launcher.mAppsCustomizeHost.findViewById(R.id.loading_text) == null);
        String social = launcher.getString(R.string.folder_name_social);
        assertTrue(storedFolders().toString(), storedFolders().contains(social));
        long socialId = folderId(social);
        // Compared as sets because this test asserts no order inside the folder.
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("Facebook", "WhatsApp")),
                new java.util.HashSet<String>(storedTitles(socialId)));
        assertTrue(drawerTitles(launcher).contains(social));
        assertTrue(drawerTitles(launcher).contains("Notes"));
        assertFalse(drawerTitles(launcher).toString(), drawerTitles(launcher).contains("WhatsApp"));

        key(launcher, KeyEvent.KEYCODE_MENU);
        launcher.findViewById(R.id.menu_hide).performClick();
        settle(launcher);
        DrawerScreen.tapDialogRow(1);
        DrawerScreen.waitFor(launcher, () -> launcher.mAppsCustomizeHost.findViewById(R.id.loading_text) == null);
        assertTrue(storedFolders().isEmpty());
        // After restoring, no folder rows remain, and the four apps come back to the top level in
        // alphabetical order.
        assertInOrder(storedTitles(-200L), "Facebook", "Notes", "Spotify", "WhatsApp");
        assertTrue(drawerTitles(launcher).contains("WhatsApp"));
        assertFalse(drawerTitles(launcher).contains(social));
    }

    /** The titles of the drawer folders stored in the all_app table. */
    private static List<String> storedFolders() {
        List<String> titles = new ArrayList<String>();
        Cursor c = HomeScreen.app().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[] {"title"}, "item_type=1", null, "app_index");
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        return titles;
    }

    /**
     * Takes the first folder row with that title. If there is none, moveToFirst is false and
     * getLong throws, which fails the test.
     */
    private static long folderId(String title) {
        Cursor c = HomeScreen.app().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[] {"_id"}, "item_type=1 and title=?", new String[] {title}, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void bottomMenuArrangeMakesADrawerFolderThatTheRecreatedHomeActivityShows() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        installApp("com.example.bravo", "Bravo", 1000L);
        installApp("com.example.charlie", "Charlie", 1000L);
        HomeScreen.firstStartData();
        // Built through the controller rather than HomeScreen.start, so the same controller can
        // recreate the activity at the end of the test.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        HomeScreen.settle();
        Launcher launcher = controller.get();
        swipeDown(launcher);

        key(launcher, KeyEvent.KEYCODE_MENU);
        launcher.findViewById(R.id.menu_arrange).performClick();
        settle(launcher);
        // The arrange picker is the first SelectAppLayout under the drag layer.
        SelectAppLayout picker = (SelectAppLayout) viewsOfType(launcher.getDragLayer(), SelectAppLayout.class).get(0);
        android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.gridview);
        // Each pass scans every grid position and clicks the ones whose SelectableItem title
        // matches. performItemClick is given a freshly inflated view for that position.
        for (String title : new String[] {"Alpha", "Charlie"}) {
            android.widget.Adapter adapter = grid.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                Object item = adapter.getItem(position);
                if (item instanceof SelectableItem && title.contentEquals(((SelectableItem) item).app.title)) {
                    grid.performItemClick(adapter.getView(position, null, grid), position, position);
                }
            }
        }
        picker.findViewById(R.id.confirm).performClick();
        HomeScreen.settle();
        settle(launcher);

        String folder = launcher.getString(R.string.folder_name);
        assertTrue(drawerTitles(launcher).contains(folder));
        // The folder holds the picked apps in the order they were picked, and the unpicked Bravo
        // stays in the top-level container.
        assertEquals(java.util.Arrays.asList("Alpha", "Charlie"), storedTitles(folderId(folder)));
        assertTrue(storedTitles(-200L).contains("Bravo"));

        // A configuration change creates the home activity again in the same process: its drawer
        // shows the same apps and folder.
        List<String> shown = drawerTitles(launcher);
        controller.recreate();
        HomeScreen.settle();
        launcher = controller.get();
        swipeDown(launcher);
        assertEquals(shown, drawerTitles(launcher));
    }

    @Test
    public void drawerFolderIsMadeByDroppingAnAppOnAnotherEditedAndDissolved() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        installApp("com.example.bravo", "Bravo", 1000L);
        installApp("com.example.charlie", "Charlie", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.pastWhatsNew(launcher);
        swipeDown(launcher);
        View drawer = launcher.mAppsCustomizeContent;
        // Alpha's cell is the drop target for Charlie, so the fold puts Alpha first and Charlie
        // second.
        View alpha = viewTitled(drawer, AppInfo.class, "Alpha");
        // Charlie comes to rest over the middle of Alpha's cell.
        int[] onAlpha = DrawerScreen.centreInDragLayer(launcher, alpha);
        onAlpha[1] += alpha.getHeight() / 4;
        DrawerScreen.drag(launcher, viewTitled(drawer, AppInfo.class, "Charlie"), onAlpha, 800);
        HomeScreen.settle();
        String name = launcher.getString(R.string.folder_name);
        assertEquals(java.util.Arrays.asList(name), storedFolders());
        assertEquals(java.util.Arrays.asList("Alpha", "Charlie"), storedTitles(folderId(name)));

        // Its add button lists the apps with the folder's own checked: Bravo in, Charlie out.
        View folderIcon = viewsWithTag(drawer, FolderInfo.class).get(0);
        folderIcon.performClick();
        settle(launcher);
        Folder folder = launcher.getWorkspace().getOpenFolder();
        assertNotNull(folder);
        // The add button is an AppInfo-tagged view inside the open folder, marked by isAddButton.
        for (View item : viewsWithTag(folder, AppInfo.class)) {
            if (((AppInfo) item.getTag()).isAddButton) {
                item.performClick();
            }
        }
        settle(launcher);
        android.widget.GridView grid = (android.widget.GridView) folder.findViewById(R.id.selectedGrid);
        // Tapping toggles the check. Bravo goes from unchecked to checked and Charlie the reverse,
        // leaving Alpha and Bravo after confirm.
        for (String title : new String[] {"Bravo", "Charlie"}) {
            for (int position = 0; position < grid.getAdapter().getCount(); position++) {
                Object item = grid.getAdapter().getItem(position);
                AppInfo app = item instanceof SelectableItem ? ((SelectableItem) item).app : null;
                if (app != null && title.contentEquals(app.title)) {
                    grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
                }
            }
        }
        folder.findViewById(R.id.selectConfirm).performClick();
        HomeScreen.settle();
        settle(launcher);
        assertEquals(java.util.Arrays.asList("Alpha", "Bravo"), storedTitles(folderId(name)));
        assertTrue(storedTitles(-200L).contains("Charlie"));

        // The screen goes off and on (Back and HOME are refused): the drawer opens again, and the
        // folder dropped on the bar's dissolve target lets its apps out.
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
        settle(launcher);
        swipeDown(launcher);
        folderIcon = viewsWithTag(launcher.mAppsCustomizeContent, FolderInfo.class).get(0);
        // The drop bar shows its targets once the drag has started: the folder goes to the one
        // that dissolves it.
        DrawerScreen.drag(launcher, folderIcon, () -> {
            for (View target : viewsOfType(launcher.getDragLayer(), HomeShortcutDropTarget.class)) {
                // The dissolve target is found by the drop mode it reports, not by its position.
                if (target.isShown() && ((HomeShortcutDropTarget) target).getDropMode() == 1003) {
                    // Not hovered yet, the target shows its normal image; a hover fades in the pressed one.
                    android.graphics.drawable.TransitionDrawable icon = (android.graphics.drawable.TransitionDrawable)
                            ((HomeShortcutDropTarget) target).leftIcon.getDrawable();
                    assertEquals(R.drawable.home_bar_uninstall_normal,
                            org.robolectric.Shadows.shadowOf(icon.getDrawable(0)).getCreatedFromResId());
                    return DrawerScreen.centreInDragLayer(launcher, target);
                }
            }
            return null;
        }, 300);
        HomeScreen.settle();
        settle(launcher);
        assertTrue(storedFolders().isEmpty());
        // Dissolving returns every app, including the two that were in the folder, to the
        // top-level container.
        assertTrue(storedTitles(-200L).containsAll(java.util.Arrays.asList("Alpha", "Bravo", "Charlie")));
        assertTrue(drawerTitles(launcher).containsAll(java.util.Arrays.asList("Alpha", "Bravo", "Charlie")));
        // The stored order is the one the drawer shows.
        assertEquals(drawerTitles(launcher), storedTitles(-200L));
    }

    /** An app installed later is stored in its place of the chosen order. */
    @Test
    public void appInstalledLaterIsStoredInItsPlaceOfTheChosenOrder() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        installApp("com.example.charlie", "Charlie", 2000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        // Set after start, so only the later install is placed by this order.
        AppPreferences.getInstance().setAllAppSort("sort_by_alphabet");
        // Bravo has the newest install time (3000), yet under alphabetical order it is stored
        // between Alpha and Charlie.
        announceInstall(launcher, "com.example.bravo", "Bravo", 3000L);
        assertInOrder(storedTitles(-200L), "Alpha", "Bravo", "Charlie");

        AppPreferences.getInstance().setAllAppSort("sort_by_install_before");
        announceInstall(launcher, "com.example.delta", "Delta", 4000L);
        // Under newest-first, Delta (4000) is newer than every other app, so its row is first by
        // app_index.
        assertEquals("Delta", storedTitles(-200L).get(0));
    }

    /**
     * Installs the package and then sends ACTION_PACKAGE_ADDED with a package: URI, as the
     * platform does. Both settle calls let the launcher store and show the app before the caller
     * asserts.
     */
    private static void announceInstall(Launcher launcher, String packageName, String label, long time)
            throws Exception {
        installApp(packageName, label, time);
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.fromParts("package", packageName, null)));
        HomeScreen.settle();
        settle(launcher);
    }

    @Test
    public void newlyInstalledAppIsMarkedNewUntilOpenedAndIsRecordedAsRecent() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        swipeDown(launcher);
        // Apps present at first start are not marked new.
        assertFalse(((AppInfo) viewTitled(launcher.mAppsCustomizeContent, AppInfo.class, "Alpha").getTag()).isNew);

        // An app is installed while the drawer is open.
        ComponentName zulu = installApp("com.example.zulu", "Zulu", 5000L);
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.fromParts("package", "com.example.zulu", null)));
        HomeScreen.settle();
        settle(launcher);
        View icon = viewTitled(launcher.mAppsCustomizeContent, AppInfo.class, "Zulu");
        assertNotNull(icon);
        assertTrue(((AppInfo) icon.getTag()).isNew);
        // The new mark is also stored, as is_new_install = 1.
        assertEquals(1, storedNewMark("com.example.zulu"));

        // Clears earlier starts so that started returns this click's intent.
        DrawerScreen.clearStarted(launcher);
        icon.performClick();
        assertEquals(zulu, started(launcher).getComponent());
        HomeScreen.settle();
        // The same AppInfo object held by the icon's tag is updated in place.
        assertFalse(((AppInfo) icon.getTag()).isNew);
        assertEquals(0, storedNewMark("com.example.zulu"));
        // The recent list is a comma-separated string of flattened component names, and the opened
        // app is at its head.
        assertTrue(AppPreferences.getInstance().getRecentApps().startsWith(zulu.flattenToString() + ","));
    }

    /** The is_new_install column of the app's all_app row. */
    private static int storedNewMark(String packageName) {
        // Takes the first row for the package, and fails the test if the package has no row.
        Cursor c = HomeScreen.app().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[] {"is_new_install"}, "package_name=?", new String[] {packageName}, null);
        assertTrue(c.moveToFirst());
        int mark = c.getInt(0);
        c.close();
        return mark;
    }
}
