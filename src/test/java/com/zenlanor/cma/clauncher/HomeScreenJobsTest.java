package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.HomeScreen.install;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsOfType;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsWithTag;
import static com.zenlanor.cma.clauncher.HomeScreenGestures.cellCentre;
import static com.zenlanor.cma.clauncher.HomeScreenGestures.centre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.screenmanager.AddButton;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspaceItem;
import com.zenlanor.cma.clauncher.screenmanager.WorkspaceListener;
import com.zenlanor.cma.flashlight.FlashLightWidgetInfo;
import com.zenlanor.cma.search.GoogleSearchWidgetInfo;
import com.zenlanor.cma.weather.TWWidgetInfo4x2;
import com.zenlanor.cma.weather.TimeWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's editing jobs, each from the home activity as a user reaches it. */
@RunWith(LauncherTestRunner.class)
public class HomeScreenJobsTest {

    @Before
    public void installApps() throws Exception {
        install("com.example.dialer", "Dialer", Intent.ACTION_DIAL, null);
        install("com.example.browser", "Browser", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        install("com.example.calculator", "Calculator", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        install("com.example.files", "Files", Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES);
        install("com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        // A package that res/xml/classify_group.xml files under folder_photo.
        install("com.google.android.apps.photos", "Gallery", Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
        // The phone app comes with the system.
        shadowOf(HomeScreen.app().getPackageManager()).getInternalMutablePackageInfo("com.example.dialer")
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // The data is made after the installs so that the default workspace finds these apps. Made
        // earlier, their icons would be missing.
        HomeScreen.firstStartData();
    }

    /** Job 1: drag and drop to another cell, over the edge to the next page, into and out of the dock. */
    @Test
    public void dragMovesIconsBetweenCellsPagesAndTheDock() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        CellLayout dock = launcher.getHotseat().getLayout();
        int[] cell21 = cellCentre(first, 2, 1);
        int[] cell12 = cellCentre(first, 1, 2);
        int[] cell33 = cellCentre(first, 3, 3);
        View contacts = viewTitled(first, ShortcutInfo.class, "Contacts");
        long id = ((ItemInfo) contacts.getTag()).id;

        finger.drag(centre(contacts), cell21);
        // assertRow checks container, screen, cellX and cellY. Here page items have container -100
        // and dock items -101.
        assertRow(id, -100, 0, 2, 1);

        // Resting at the right edge turns to the next page; the icon is let go there.
        int[] edge = {workspace.getWidth() - 2, cell21[1]};
        finger.pickUpAndMove(cell21, edge);
        // This waits up to 20 × 50 ms, 1 s of clock, for the page turn; getNextPage leaves 0 once
        // the turn has begun.
        for (int i = 0; i < 20 && workspace.getNextPage() == 0; i++) {
            finger.idle(50);
        }
        finger.moveTo(edge, cell12);
        finger.idle(600);
        finger.up(cell12[0], cell12[1]);
        finger.idle(1000);
        assertEquals(1, workspace.getCurrentPage());
        assertRow(id, -100, 1, 1, 2);

        // Into the dock after its two icons, then the dock's first icon out onto the page.
        finger.drag(centre(contacts), cellCentre(dock, 3, 0));
        assertRow(id, -101, 0, 2, 0);
        View dialer = viewTitled(dock, ShortcutInfo.class, "Dialer");
        finger.drag(centre(dialer), cell33);
        assertRow(((ItemInfo) dialer.getTag()).id, -100, 1, 3, 3);
        // The dock closes the gap and stores its icons' new order.
        assertRow(((ItemInfo) viewTitled(dock, ShortcutInfo.class, "Browser").getTag()).id, -101, 0, 0, 0);
        assertRow(id, -101, 0, 1, 0);
    }

    /** Job 2: an icon dropped on another makes a folder named by its category; open, Back, drag out. */
    @Test
    public void droppingAnIconOnAnotherMakesAFolderThatGivesItemsBack() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View contacts = viewTitled(first, ShortcutInfo.class, "Contacts");
        View gallery = viewTitled(first, ShortcutInfo.class, "Gallery");
        long contactsId = ((ItemInfo) contacts.getTag()).id;
        long galleryId = ((ItemInfo) gallery.getTag()).id;
        int[] cell32 = cellCentre(first, 3, 2);
        dropOnto(finger, gallery, contacts);
        View icon = viewsWithTag(first, FolderInfo.class).get(0);
        FolderInfo folder = (FolderInfo) icon.getTag();
        // Named after the dropped app's category in classify_group.xml (folder_photo).
        assertEquals("Photos", folder.title.toString());
        assertRow(folder.id, -100, 0, 0, 0);
        // Each icon's own row moved under the folder: none is left on the page.
        assertRow(contactsId, folder.id, 0, 0, 0);
        assertRow(galleryId, folder.id, 0, 1, 0);
        // rowsTitled counts every row in the table with that title, so exactly one each means no
        // copy stayed on the page.
        assertEquals(1, rowsTitled("Contacts"));
        assertEquals(1, rowsTitled("Gallery"));

        icon.performClick();
        finger.idle(1000);
        Folder open = launcher.getWorkspace().getOpenFolder();
        assertNotNull(open);
        // Back is refused while the install check fails: the folder stays open.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finger.idle(1000);
        assertSame(open, launcher.getWorkspace().getOpenFolder());

        // Dragged out above the folder, which closes after a while, then onto a free cell.
        View item = viewTitled(open, ShortcutInfo.class, "Gallery");
        int[] above = {cell32[0], cellCentre(first, 3, 1)[1]};
        finger.pickUpAndMove(centre(item), above);
        // Held 800 ms outside the open folder; the folder closes in that time.
        finger.idle(800);
        assertNull(launcher.getWorkspace().getOpenFolder());
        finger.moveTo(above, cell32);
        finger.idle(300);
        finger.up(cell32[0], cell32[1]);
        finger.idle(1000);
        assertRow(galleryId, -100, 0, 3, 2);
        // The folder left with one item gives way to that item, in the folder's cell.
        assertRow(contactsId, -100, 0, 0, 0);
        assertNull(HomeScreenGestures.row(folder.id));
        assertTrue(viewsWithTag(first, FolderInfo.class).isEmpty());

        // Dropped on a folder, the page icon's row moves into it.
        dropOnto(finger, viewTitled(first, ShortcutInfo.class, "Gallery"),
                viewTitled(first, ShortcutInfo.class, "Contacts"));
        icon = viewsWithTag(first, FolderInfo.class).get(0);
        long calculatorId = ((ItemInfo) viewTitled(first, ShortcutInfo.class, "Calculator").getTag()).id;
        dropOnto(finger, viewTitled(first, ShortcutInfo.class, "Calculator"), icon);
        // Column 0 of the row is the container: the folder's id.
        assertEquals(((ItemInfo) icon.getTag()).id, HomeScreenGestures.row(calculatorId)[0]);
        assertEquals(1, rowsTitled("Calculator"));
        assertNull(viewTitled(first, ShortcutInfo.class, "Calculator"));
    }

    /**
     * Picks the item up and holds it over the target before letting go. The dragged icon is drawn
     * lifted by drag_offset_y, so it is let go where it covers the target.
     */
    private static void dropOnto(HomeScreenGestures finger, View item, View target) {
        int[] onTarget = centre(target);
        // The finger stops drag_offset_y above the target's centre.
        onTarget[1] -= target.getResources().getDimensionPixelSize(R.dimen.drag_offset_y);
        finger.pickUpAndMove(centre(item), onTarget);
        finger.idle(600);
        finger.up(onTarget[0], onTarget[1]);
        finger.idle(1000);
    }

    private static int rowsTitled(String title) {
        android.database.Cursor cursor = HomeScreen.app().getContentResolver().query(ContentUriBuilder.CONTENT_URI,
                new String[] {"_id"}, "title=?", new String[] {title}, null);
        try {
            // Zero when no row has the title.
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Job 3: a shortcut renamed through the bar's edit target; a folder through its title. */
    @Test
    public void shortcutAndFolderAreRenamedThroughTheEditTargetAndTheTitle() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        View contacts = viewTitled(workspace.getChildAt(0), ShortcutInfo.class, "Contacts");
        long id = ((ItemInfo) contacts.getTag()).id;
        // The empty name must come after a real one; the check expects the first name to stay.
        for (String name : new String[] {"People", ""}) {
            dropOnBar(finger, launcher, contacts, launcher.getDropTargetBar().getSecondaryBar());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.shortcut_name_edt_id)).setText(name);
            dialog.findViewById(R.id.confirm).performClick();
            finger.idle(300);
            assertFalse(dialog.isShowing());
            // The empty name of the second round leaves the first round's name.
            assertEquals("People", storedTitle(id));
            assertEquals("People", ((TextView) contacts).getText().toString());
            assertRow(id, -100, 0, 0, 0);
        }

        // The Tools folder on the next page: opened, its title tapped and typed over, then Done.
        finger.swipe(cellCentre((CellLayout) workspace.getChildAt(0), 3, 2),
                cellCentre((CellLayout) workspace.getChildAt(0), 0, 2));
        View tools = viewTitled(workspace.getChildAt(1), FolderInfo.class, "Tools");
        FolderInfo folder = (FolderInfo) tools.getTag();
        tools.performClick();
        finger.idle(1000);
        EditText title = (EditText) workspace.getOpenFolder().findViewById(R.id.folder_name);
        finger.tap(centre(title));
        assertTrue(workspace.getOpenFolder().isRenaming());
        title.setText("Utilities");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        finger.idle(300);
        assertEquals("Utilities", storedTitle(folder.id));
        assertEquals("Utilities", ((FolderIcon) tools).titleView.getText().toString());
        // An emptied folder title takes the default folder name (Folder.doneEditingTitle).
        finger.tap(centre(title));
        title.setText("");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        finger.idle(300);
        assertEquals(launcher.getString(R.string.folder_name), storedTitle(folder.id));
    }

    /** Job 4: the bar's remove (a folder with its contents too), uninstall and locked answers. */
    @Test
    public void dropTargetBarRemovesUninstallsOrRefuses() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        DropTargetBar bar = launcher.getDropTargetBar();
        View calculator = viewTitled(first, ShortcutInfo.class, "Calculator");
        long calculatorId = ((ItemInfo) calculator.getTag()).id;
        dropOnBar(finger, launcher, calculator, bar.getHomeShortcutTarget());
        assertNull(HomeScreenGestures.row(calculatorId));
        assertNull(viewTitled(first, ShortcutInfo.class, "Calculator"));

        // Uninstall asks the system to delete the app's package; the icon stays until it is gone.
        View contacts = viewTitled(first, ShortcutInfo.class, "Contacts");
        dropOnBar(finger, launcher, contacts, bar.deleteTarget);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.example.contacts", uninstall.getData().getSchemeSpecificPart());
        // The item's row is unchanged: only the delete activity is started, and nothing is removed
        // until the package goes (job 9).
        assertRow(((ItemInfo) contacts.getTag()).id, -100, 0, 0, 0);

        // A system app is not uninstalled: the bar says the item is locked; the dock keeps its rows.
        View dialer = viewTitled(launcher.getHotseat(), ShortcutInfo.class, "Dialer");
        long browserId = ((ItemInfo) viewTitled(launcher.getHotseat(), ShortcutInfo.class, "Browser").getTag()).id;
        long[] browser = HomeScreenGestures.row(browserId);
        dropOnBar(finger, launcher, dialer, bar.deleteTarget);
        assertEquals(launcher.getString(R.string.delete_locked_launcher_toast), ShadowToast.getTextOfLatestToast());
        // Nothing is started for the system app.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertRow(((ItemInfo) dialer.getTag()).id, -101, 0, 0, 0);
        // The browser's whole row, spans included, is compared before and after.
        assertArrayEquals(browser, HomeScreenGestures.row(browserId));
        View browserIcon = viewTitled(launcher.getHotseat(), ShortcutInfo.class, "Browser");

        // Removing a folder removes the rows of its contents too.
        finger.swipe(cellCentre(first, 3, 2), cellCentre(first, 0, 2));
        View tools = viewTitled(workspace.getChildAt(1), FolderInfo.class, "Tools");
        FolderInfo2 folder = (FolderInfo2) tools.getTag();
        // The folder's first child is checked at 0,0 inside the folder, so its removal below is
        // the folder's doing.
        long filesId = folder.children.get(0).id;
        assertRow(filesId, folder.id, 0, 0, 0);
        dropOnBar(finger, launcher, tools, bar.getHomeShortcutTarget());
        assertNull(HomeScreenGestures.row(folder.id));
        assertNull(HomeScreenGestures.row(filesId));
        assertTrue(viewsWithTag(workspace, FolderInfo.class).isEmpty());

        // Through that drag and a pause and resume, the refused dialer keeps its dock slot, shown
        // again before the browser.
        HomeScreenGestures.controller.pause().resume();
        finger.idle(1000);
        assertRow(((ItemInfo) dialer.getTag()).id, -101, 0, 0, 0);
        assertArrayEquals(browser, HomeScreenGestures.row(browserId));
        assertTrue(dialer.isShown());
        // On failure the message shows both left edges.
        assertTrue(dialer.getLeft() + " < " + browserIcon.getLeft(), dialer.getLeft() < browserIcon.getLeft());
    }

    /**
     * Job 5: a long press on empty space adds the "+" page and opens the menu with its widgets and
     * effects tabs; an effect picked there is stored; Back is refused, a tap on the page leaves.
     */
    @Test
    public void longPressOnEmptySpaceOpensTheAddItemMenuWhereAnEffectIsPicked() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        int pages = workspace.getChildCount();
        finger.longPress(cellCentre(first, 2, 3));
        assertTrue(Launcher.sAddingItem);
        // The "+" page is added at the end, index pages.
        assertEquals(pages + 1, workspace.getChildCount());
        assertTrue(workspace.getChildAt(pages) instanceof AddCellLayout);
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        assertTrue(menu.isShown());
        // The effects tab shows the effects in place of the widgets.
        finger.tap(centre(menu.findViewById(R.id.app_tab)));
        tapMenuItem(finger, menu, launcher.getString(R.string.shortcut_app_zoom));
        String[] effects = launcher.getResources().getStringArray(R.array.shortcut_animation_labels);
        // The stored setting is compared with the label text from the array, not an index.
        assertEquals(effects[3], AppPreferences.getInstance().getEffectsSettings(null));

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finger.idle(500);
        assertTrue(Launcher.sAddingItem);
        // A tap on a page cell leaves adding mode and takes the "+" page away again.
        finger.tap(cellCentre(first, 1, 2));
        assertFalse(Launcher.sAddingItem);
        assertEquals(pages, workspace.getChildCount());
        assertFalse(menu.isShown());
    }

    /** Job 6: a system widget picked through the menu is bound and placed with its span, then resized. */
    @Test
    public void systemWidgetIsPickedBoundPlacedAndResizedWithinItsMode() throws Exception {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.minWidth = 150;
        provider.minHeight = 60;
        provider.minResizeWidth = 60;
        provider.minResizeHeight = 60;
        // The widget is resizable only horizontally, which the second resize below relies on.
        provider.resizeMode = AppWidgetProviderInfo.RESIZE_HORIZONTAL;
        AppWidgetManager widgets = AppWidgetManager.getInstance(HomeScreen.app());
        shadowOf(widgets).addInstalledProvider(provider);
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        finger.longPress(cellCentre(first, 2, 3));
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        tapMenuItem(finger, menu, launcher.getString(R.string.shortcut_device_default));
        // The system's picker binds the id it was given to the widget the user picks.
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // A missing extra gives -1, which then fails the id check below.
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id is bound before the result is delivered, as the picker would have done.
        shadowOf(widgets).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        finger.idle(1000);
        View widget = viewsWithTag(launcher.getWorkspace(), LauncherAppWidgetInfo.class).get(0);
        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widget.getTag();
        assertEquals(id, item.appWidgetId);
        // 150 px and the platform's widget padding take three 80 px cells: the first free row.
        assertRow(item.id, -100, 0, 0, 1);
        // Columns 4 and 5 of the row are spanX and spanY.
        assertEquals(3, HomeScreenGestures.row(item.id)[4]);
        assertEquals(1, HomeScreenGestures.row(item.id)[5]);

        // Long-pressed and let go where it is, it gets the resize frame; its right edge dragged
        // one cell further widens it.
        finger.drag(centre(widget), centre(widget));
        View frame = viewsOfType(launcher.getDragLayer(), WidgetResizeFrame.class).get(0);
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        // 10 px inside the frame's right edge, where the handle takes the touch.
        int[] rightEdge = {at[0] + frame.getWidth() - 10, at[1] + frame.getHeight() / 2};
        // One cell plus one gap further right: exactly one column wider.
        int[] wider = {rightEdge[0] + first.getCellWidth() + first.getWidthGap(), rightEdge[1]};
        finger.down(rightEdge[0], rightEdge[1]);
        finger.moveTo(rightEdge, wider);
        finger.up(wider[0], wider[1]);
        finger.idle(500);
        assertEquals(4, HomeScreenGestures.row(item.id)[4]);
        // It resizes only horizontally: its bottom edge takes no drag, and the frame goes.
        frame.getLocationOnScreen(at);
        int[] bottomEdge = {at[0] + frame.getWidth() / 2, at[1] + frame.getHeight() - 10};
        int[] lower = {bottomEdge[0], bottomEdge[1] + first.getCellHeight()};
        finger.down(bottomEdge[0], bottomEdge[1]);
        finger.moveTo(bottomEdge, lower);
        finger.up(lower[0], lower[1]);
        finger.idle(500);
        assertEquals(1, HomeScreenGestures.row(item.id)[5]);
        assertTrue(viewsOfType(launcher.getDragLayer(), WidgetResizeFrame.class).isEmpty());
    }

    /**
     * Job 6: the launcher's own widgets added from the menu go to the home page while it has room
     * for their span, and come back after the home activity is started again.
     */
    @Test
    public void launchersOwnWidgetsAreAddedFromTheMenuAndComeBackAfterAReload() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        finger.longPress(cellCentre(first, 2, 3));
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        for (int title : new int[] {R.string.widget_4x2_tw_weather_label, R.string.widget_time_label,
                R.string.widget_google_search}) {
            tapMenuItem(finger, menu, launcher.getString(title));
            // The menu takes one tap a second, by the wall clock.
            Thread.sleep(1100);
            finger.idle(500);
        }
        // The search bar's 4x1 finds no room left on the home page.
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertNull(viewWithItem(launcher, GoogleSearchWidgetInfo.class));
        long weather = viewWithItem(launcher, TWWidgetInfo4x2.class).id;
        long clock = viewWithItem(launcher, TimeWidget.class).id;
        long torch = viewWithItem(launcher, FlashLightWidgetInfo.class).id;
        // Container, screen, cellX, cellY, spanX, spanY: the 4x2 weather widget at 0,1 and the 2x1
        // clock at 0,3.
        assertArrayEquals(new long[] {-100, 0, 0, 1, 4, 2}, HomeScreenGestures.row(weather));
        assertArrayEquals(new long[] {-100, 0, 0, 3, 2, 1}, HomeScreenGestures.row(clock));

        // The home activity is closed and started again; its widgets are read back from the rows.
        HomeScreenGestures.controller.pause().stop().destroy();
        Launcher again = HomeScreen.start();
        assertEquals(weather, viewWithItem(again, TWWidgetInfo4x2.class).id);
        assertEquals(clock, viewWithItem(again, TimeWidget.class).id);
        assertEquals(torch, viewWithItem(again, FlashLightWidgetInfo.class).id);
        ItemInfo restored = viewWithItem(again, TWWidgetInfo4x2.class);
        // The restored item's screen, cell and span fields, in the row's order.
        assertArrayEquals(new int[] {0, 0, 1, 4, 2},
                new int[] {restored.screen, restored.cellX, restored.cellY, restored.spanX, restored.spanY});
    }

    /** The item of the first home-screen view whose item is of the type, or null. */
    private static ItemInfo viewWithItem(Launcher launcher, Class<? extends ItemInfo> type) {
        List<View> views = viewsWithTag(launcher.getWorkspace(), type);
        return views.isEmpty() ? null : (ItemInfo) views.get(0).getTag();
    }

    /**
     * Job 7: a swipe and a page dot change the page; HOME is refused while the install check fails;
     * the screen manager (a pinch in) adds pages up to nine, sets the home page and reorders pages.
     */
    @Test
    public void pagesChangeAndTheScreenManagerAddsReordersAndSetsHome() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        finger.swipe(cellCentre(first, 3, 2), cellCentre(first, 0, 2));
        assertEquals(1, workspace.getCurrentPage());
        ViewGroup dots = (ViewGroup) launcher.findViewById(R.id.workspace_screen_num);
        // The third dot goes to page 2.
        finger.tap(centre(dots.getChildAt(2)));
        finger.idle(500);
        assertEquals(2, workspace.getCurrentPage());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
        // HOME also reaches the activity as a new intent with CATEGORY_HOME; the page stays 2
        // because it is refused.
        HomeScreenGestures.controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        finger.idle(500);
        assertEquals(2, workspace.getCurrentPage());

        // The gap shrinks from 200 to 40: a pinch in.
        finger.pinch(centre(workspace), 200, 40);
        assertTrue(WorkspaceListener.animating);
        View manager = launcher.findViewById(R.id.screen_manager);
        assertTrue(manager.isShown());
        View add = viewsOfType(manager, AddButton.class).get(0);
        // Each tap adds a page; the add button leaves the manager at nine pages, which ends the
        // loop early. Eight tries cover any start of one page or more.
        for (int i = 0; i < 8 && add.getParent() != null; i++) {
            finger.tap(centre(add));
            finger.idle(300);
        }
        assertEquals(9, workspace.getChildCount());
        assertEquals(9, ScreenSettings.getScreenCount(launcher));
        assertNull(add.getParent());

        finger.tap(centre(managerItem(manager, 2).findViewById(R.id.item_edit)));
        finger.idle(300);
        assertEquals(2, ScreenSettings.getDefaultScreen(launcher));

        // The first page dragged onto the second's place: their items move with them.
        long contacts = ((ItemInfo) viewTitled(first, ShortcutInfo.class, "Contacts").getTag()).id;
        long maps = ((ItemInfo) viewTitled(workspace.getChildAt(1), ShortcutInfo.class, "Maps").getTag()).id;
        int[] to = centre(managerItem(manager, 1));
        finger.pickUpAndMove(centre(managerItem(manager, 0)), to);
        finger.idle(800);
        finger.up(to[0], to[1]);
        finger.idle(1000);
        // The same page view, not a copy, now sits at index 1.
        assertSame(first, workspace.getChildAt(1));
        assertRow(contacts, -100, 1, 0, 0);
        assertRow(maps, -100, 0, 0, 0);
        // The home page index stays 2 through the reorder.
        assertEquals(2, ScreenSettings.getDefaultScreen(launcher));
    }

    private static View managerItem(View manager, int page) {
        for (View item : viewsOfType(manager, ScreenManagerWorkspaceItem.class)) {
            // A manager item's view id is the index of its page.
            if (item.getId() == page) {
                return item;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Job 7: the screen manager deletes an empty page at once, asks for one with items, keeps the last. */
    @Test
    public void screenManagerDeletesPagesAskingWhenTheyHoldItemsButNotTheLast() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        long maps = ((ItemInfo) viewTitled(workspace.getChildAt(1), ShortcutInfo.class, "Maps").getTag()).id;
        finger.pinch(centre(workspace), 200, 40);
        View manager = launcher.findViewById(R.id.screen_manager);

        // The latest dialog from before the tap; the same one afterwards means the tap opened
        // none.
        Dialog none = ShadowDialog.getLatestDialog();
        // Page 2 holds no items, so it goes without a dialog.
        finger.tap(centre(managerItem(manager, 2).findViewById(R.id.item_add)));
        assertSame(none, ShadowDialog.getLatestDialog());
        assertEquals(2, workspace.getChildCount());
        assertEquals(2, ScreenSettings.getScreenCount(launcher));

        finger.tap(centre(managerItem(manager, 1).findViewById(R.id.item_add)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(2, workspace.getChildCount());
        ask.findViewById(R.id.confirm).performClick();
        finger.idle(500);
        // The item rows of the deleted page are removed on the worker thread, so the model is let
        // settle before they are checked.
        HomeScreen.settle();
        assertEquals(1, workspace.getChildCount());
        assertNull(HomeScreenGestures.row(maps));

        finger.tap(centre(managerItem(manager, 0).findViewById(R.id.item_add)));
        // The only page left is refused with a toast.
        assertEquals(launcher.getString(R.string.zoom_one_Screen_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, workspace.getChildCount());
    }

    /**
     * Job 8: swipe down does the stored action (here the notification shade, so the drawer stays
     * shut), swipe up opens the control centre, pinch out does what Workspace's pinch-out does
     * (the privacy view); pinch in is the screen manager's way in (job 7).
     */
    @Test
    public void swipesAndPinchOutDoTheirStoredOrFixedActions() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        int[] top = cellCentre(first, 1, 1);
        int[] bottom = cellCentre(first, 1, 3);
        AppPreferences.getInstance().setSwipeDownMode(2);
        finger.swipe(top, bottom);
        assertFalse(launcher.isAllAppsVisible());

        finger.swipe(bottom, top);
        assertTrue(launcher.mMenuPanel.isShowing());
        // A tap on the control centre outside its controls closes it.
        finger.tap(new int[] {workspace.getWidth() / 2, 20});
        // The panel may have been dropped to null or only hidden.
        assertTrue(launcher.mMenuPanel == null || !launcher.mMenuPanel.isShowing());

        // The gap grows from 60 to 260: a pinch out.
        finger.pinch(centre(workspace), 60, 260);
        assertTrue(launcher.isPrivacyViewShowing());
    }

    /** Job 9: another app's INSTALL_SHORTCUT; installed, updated and removed packages. */
    @Test
    public void shortcutBroadcastsAndPackageChangesReachTheHomeScreen() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Memo")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent("com.example.files.MEMO")
                        .setComponent(new ComponentName("com.example.files", "com.example.files.Main")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(launcher, R.drawable.shortcut_widget_default));
        launcher.sendBroadcast(shortcut);
        finger.idle(500);
        // The shortcut is added on the model's worker thread, so the test waits for both the clock
        // and the worker.
        HomeScreen.settle();
        ItemInfo memo = (ItemInfo) viewTitled(first, ShortcutInfo.class, "Memo").getTag();
        // The first free cell of the page shown.
        assertRow(memo.id, -100, 0, 3, 0);
        // The same shortcut again is answered as a duplicate and not added.
        launcher.sendBroadcast(shortcut);
        finger.idle(500);
        HomeScreen.settle();
        assertEquals(launcher.getString(R.string.shortcut_duplicate, "Memo"), ShadowToast.getTextOfLatestToast());
        // Counted among the views on every page, so a second icon anywhere would show.
        assertEquals(1, countTitled(workspace, "Memo"));

        // An installed package gets its icon in the next free cell.
        install("com.example.notes", "Notes", Intent.ACTION_MAIN, null);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.notes", null)));
        finger.idle(500);
        HomeScreen.settle();
        TextView notes = (TextView) viewTitled(first, ShortcutInfo.class, "Notes");
        assertRow(((ItemInfo) notes.getTag()).id, -100, 0, 0, 1);
        // An updated one refreshes its label.
        PackageInfo info = shadowOf(HomeScreen.app().getPackageManager()).getInternalMutablePackageInfo("com.example.notes");
        // Both labels change, as install set both.
        info.activities[0].nonLocalizedLabel = "Notebook";
        info.applicationInfo.nonLocalizedLabel = "Notebook";
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", "com.example.notes", null)));
        finger.idle(500);
        HomeScreen.settle();
        assertEquals("Notebook", notes.getText().toString());
        // A removed one loses its icons and rows.
        long calculator = ((ItemInfo) viewTitled(first, ShortcutInfo.class, "Calculator").getTag()).id;
        // The package is removed before the broadcast, so the launcher finds it gone when it
        // looks.
        shadowOf(HomeScreen.app().getPackageManager()).removePackage("com.example.calculator");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.calculator", null)));
        finger.idle(500);
        HomeScreen.settle();
        assertNull(viewTitled(workspace, ShortcutInfo.class, "Calculator"));
        assertNull(HomeScreenGestures.row(calculator));
    }

    private static int countTitled(View root, String title) {
        int count = 0;
        for (View view : viewsWithTag(root, ShortcutInfo.class)) {
            if (title.contentEquals(((ShortcutInfo) view.getTag()).title)) {
                count++;
            }
        }
        return count;
    }

    /** Job 10: a shortcut from another app's shortcut activity, picked through the add-item menu. */
    @Test
    public void shortcutFromAnAppsShortcutActivityLandsOnTheHomePage() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        finger.longPress(cellCentre(first, 2, 3));
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        tapMenuItem(finger, menu, launcher.getString(R.string.shortcut_desktop));
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        // The system's activity picker answers with the shortcut activity the user picked.
        ComponentName maker = new ComponentName("com.example.files", "com.example.files.Bookmark");
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(maker));
        finger.idle(500);
        Intent create = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.getAction());
        assertEquals(maker, create.getComponent());
        // That activity answers with its shortcut.
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.example.files/docs"));
        shadowOf(launcher).receiveResult(create, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Documents")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(launcher, R.drawable.shortcut_widget_default)));
        finger.idle(1000);
        ShortcutInfo docs = (ShortcutInfo) viewTitled(first, ShortcutInfo.class, "Documents").getTag();
        assertEquals(target.getData(), docs.intent.getData());
        assertRow(docs.id, -100, 0, 3, 0);
    }

    /** Pages through the add-item menu's current tab until the item is on screen, and taps it. */
    private static void tapMenuItem(HomeScreenGestures finger, View menu, String title) {
        // At most six pages of the menu are tried before the test fails.
        for (int page = 0; page < 6; page++) {
            for (View view : viewsOfType(menu, TextView.class)) {
                // getGlobalVisibleRect is false for an item scrolled off the menu's shown page.
                if (title.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                    finger.tap(centre(view));
                    return;
                }
            }
            finger.tap(centre(menu.findViewById(R.id.scroller_next)));
            finger.idle(500);
        }
        throw new AssertionError("no item " + title);
    }

    /** Picks the view up, waits for the drop-target bar and lets it go on the target. */
    private static void dropOnBar(HomeScreenGestures finger, Launcher launcher, View item, View target) {
        int[] from = centre(item);
        finger.down(from[0], from[1]);
        finger.hold();
        // The finger first moves 20 px aside and waits 500 ms, so the drop-target bar is shown
        // before the target's position is read.
        int[] aside = {from[0], from[1] + 20};
        finger.moveTo(from, aside);
        finger.idle(500);
        int[] onTarget = centre(target);
        finger.moveTo(aside, onTarget);
        finger.idle(300);
        finger.up(onTarget[0], onTarget[1]);
        finger.idle(1000);
    }

    private static String storedTitle(long id) {
        android.database.Cursor cursor = HomeScreen.app().getContentResolver().query(ContentUriBuilder.getContentUri(id),
                new String[] {"title"}, null, null, null);
        try {
            // Null when the item has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static void assertRow(long id, long container, int screen, int cellX, int cellY) {
        long[] row = HomeScreenGestures.row(id);
        assertNotNull("no row " + id, row);
        // Only the first four columns are compared; spans go unchecked here.
        assertArrayEquals(new long[] {container, screen, cellX, cellY},
                new long[] {row[0], row[1], row[2], row[3]});
    }

    /** An icon let go where its neighbours made room is stored in its cell, and they in theirs. */
    @Test
    public void iconDroppedWhileNeighboursMakeRoomLeavesNoTwoItemsInOneCell() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        CellLayout first = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View contacts = viewTitled(first, ShortcutInfo.class, "Contacts");
        View calculator = viewTitled(first, ShortcutInfo.class, "Calculator");
        // Held beside the calculator's icon, not on it: the calculator steps aside to the next cell.
        int[] cell20 = cellCentre(first, 2, 0);
        // 2/5 of a cell left of and 1/3 of a cell below the centre of cell 2,0: with 80 px cells,
        // 32 px left and 26 px down.
        int[] near = {cell20[0] - first.getCellWidth() * 2 / 5, cell20[1] + first.getCellHeight() / 3};
        finger.pickUpAndMove(centre(contacts), near);
        finger.idle(600);
        finger.up(near[0], near[1]);
        finger.idle(1000);
        assertRow(((ItemInfo) contacts.getTag()).id, -100, 0, 2, 0);
        assertRow(((ItemInfo) calculator.getTag()).id, -100, 0, 3, 0);
    }
}
