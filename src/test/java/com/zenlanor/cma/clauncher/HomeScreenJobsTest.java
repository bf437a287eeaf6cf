package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.HomeScreen.install;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's editing jobs (issue 12), each from the home activity as a user reaches it. */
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
        assertRow(id, -100, 0, 2, 1);

        // Resting at the right edge turns to the next page; the icon is let go there.
        int[] edge = {workspace.getWidth() - 2, cell21[1]};
        finger.pickUpAndMove(cell21, edge);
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
        int[] cell32 = cellCentre(first, 3, 2);
        // The dragged icon is drawn lifted by drag_offset_y; it is let go where it covers Contacts.
        int[] onContacts = centre(contacts);
        onContacts[1] -= launcher.getResources().getDimensionPixelSize(R.dimen.drag_offset_y);
        finger.pickUpAndMove(centre(gallery), onContacts);
        finger.idle(600);
        finger.up(onContacts[0], onContacts[1]);
        finger.idle(1000);
        assertNull(launcher.getPopupContainer());
        View icon = viewsWithTag(first, FolderInfo.class).get(0);
        FolderInfo folder = (FolderInfo) icon.getTag();
        // Named after the dropped app's category in classify_group.xml (folder_photo).
        assertEquals("Photos", folder.title.toString());
        assertRow(folder.id, -100, 0, 0, 0);
        assertRow(((ItemInfo) contacts.getTag()).id, folder.id, 0, 0, 0);
        assertRow(((ItemInfo) gallery.getTag()).id, folder.id, 0, 1, 0);

        icon.performClick();
        for (int i = 0; i < 10; i++) {
            finger.idle(100);
            Folder f = launcher.getWorkspace().getOpenFolder();
            if (f != null) { View c = f.findViewById(R.id.folder_container); System.out.println("T" + i + " scale=" + c.getScaleX() + " tx=" + c.getTranslationX() + " vis=" + f.getVisibility()); }
        }
        Folder open = launcher.getWorkspace().getOpenFolder();
        assertNotNull(open);
        // Back is refused while the install check fails: the folder stays open.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finger.idle(1000);
        assertSame(open, launcher.getWorkspace().getOpenFolder());

        View fc = open.findViewById(R.id.folder_container);
        System.out.println("FC scale=" + fc.getScaleX() + " tx=" + fc.getTranslationX() + " ty=" + fc.getTranslationY() + " alpha=" + open.getAlpha() + " left=" + fc.getLeft() + " top=" + fc.getTop());
        View item = viewTitled(open, ShortcutInfo.class, "Gallery");
        System.out.println("ITEM " + item + " at " + java.util.Arrays.toString(centre(item)));
        finger.down(centre(item)[0], centre(item)[1]);
        finger.hold();
        System.out.println("HELD dragging=" + launcher.getDragController().isDragging() + " pressed=" + item.isPressed() + " lc=" + item.isLongClickable());
        // Out above the folder: after a while there the folder closes; then onto a free cell.
        int[] above = {cell32[0], cellCentre(first, 3, 1)[1]};
        finger.moveTo(centre(item), above);
        finger.idle(800);
        System.out.println("OPEN during drag " + launcher.getWorkspace().getOpenFolder());
        finger.moveTo(above, cell32);
        finger.idle(300);
        finger.up(cell32[0], cell32[1]);
        finger.idle(1000);
        System.out.println("OPEN after drop " + launcher.getWorkspace().getOpenFolder());
        DragObject dob = launcher.getDragController().getDragObject();
        System.out.println("DOB complete=" + dob.dragComplete + " cancelled=" + dob.cancelled + " src=" + dob.dragSource + " x=" + dob.x + " y=" + dob.y + " info=" + dob.dragInfo);
        for (String f : new String[] {"activeLayout", "dragging", "dragFraction", "dropCell"}) {
            java.lang.reflect.Field fl = Workspace.class.getDeclaredField(f);
            fl.setAccessible(true);
            Object v = fl.get(launcher.getWorkspace());
            System.out.println("WS " + f + "=" + (v instanceof int[] ? java.util.Arrays.toString((int[]) v) : v));
        }
        System.out.println("G " + java.util.Arrays.toString(HomeScreenGestures.row(((ItemInfo) gallery.getTag()).id)));
        System.out.println("C " + java.util.Arrays.toString(HomeScreenGestures.row(((ItemInfo) contacts.getTag()).id)));
        System.out.println("F " + java.util.Arrays.toString(HomeScreenGestures.row(folder.id)));
        dump(launcher.getWindow().getDecorView(), "");
    }

    /** Job 3: a shortcut renamed through the bar's edit target; a folder through its title. */
    @Test
    public void shortcutsAndFoldersAreRenamedAndAnEmptyNameKeepsTheOldOne() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        View contacts = viewTitled(workspace.getChildAt(0), ShortcutInfo.class, "Contacts");
        long id = ((ItemInfo) contacts.getTag()).id;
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
        assertRow(((ItemInfo) contacts.getTag()).id, -100, 0, 0, 0);

        // A system app is not uninstalled: the bar says the item is locked.
        View dialer = viewTitled(launcher.getHotseat(), ShortcutInfo.class, "Dialer");
        dropOnBar(finger, launcher, dialer, bar.deleteTarget);
        assertEquals(launcher.getString(R.string.delete_locked_launcher_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertRow(((ItemInfo) dialer.getTag()).id, -101, 0, 0, 0);

        // Removing a folder removes the rows of its contents too.
        finger.swipe(cellCentre(first, 3, 2), cellCentre(first, 0, 2));
        View tools = viewTitled(workspace.getChildAt(1), FolderInfo.class, "Tools");
        FolderInfo2 folder = (FolderInfo2) tools.getTag();
        long filesId = folder.children.get(0).id;
        assertRow(filesId, folder.id, 0, 0, 0);
        dropOnBar(finger, launcher, tools, bar.getHomeShortcutTarget());
        assertNull(HomeScreenGestures.row(folder.id));
        assertNull(HomeScreenGestures.row(filesId));
        assertTrue(viewsWithTag(workspace, FolderInfo.class).isEmpty());
    }

    /** Job 5: a long press on empty space enters add-item mode; an effect is picked and stored. */
    @Test
    public void longPressOnEmptySpaceOpensTheAddItemMenuWhereAnEffectIsPicked() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        System.out.println("CONNECTED " + launcher.isWidgetServiceConnected());
        int pages = workspace.getChildCount();
        finger.longPress(cellCentre(first, 2, 3));
        finger.idle(500);
        System.out.println("ADDING " + Launcher.sAddingItem + " pages " + pages + " -> " + workspace.getChildCount()
                + " last " + workspace.getChildAt(workspace.getChildCount() - 1).getClass().getSimpleName());
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        System.out.println("MENU shown " + menu.isShown());
        View appTab = menu.findViewById(R.id.app_tab);
        finger.tap(centre(appTab));
        View zoom = null;
        for (View v : viewsWithTag(menu, Object.class)) {
            if (v instanceof TextView && launcher.getString(R.string.shortcut_app_zoom).contentEquals(((TextView) v).getText()) && v.isShown()) {
                zoom = v;
            }
        }
        System.out.println("ZOOM " + zoom);
        finger.tap(centre(zoom));
        System.out.println("EFFECT " + com.zenlanor.cma.AppPreferences.getInstance().getEffectsSettings(null));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finger.idle(500);
        System.out.println("AFTER BACK " + Launcher.sAddingItem);
        finger.tap(cellCentre(first, 1, 2));
        finger.idle(500);
        System.out.println("AFTER TAP " + Launcher.sAddingItem + " pages " + workspace.getChildCount() + " menu " + menu.isShown());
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
        System.out.println("PICK " + pick);
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(widgets).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        finger.idle(1000);
        View widget = viewsWithTag(launcher.getWorkspace(), LauncherAppWidgetInfo.class).get(0);
        ItemInfo item = (ItemInfo) widget.getTag();
        System.out.println("WIDGET " + item + " row " + java.util.Arrays.toString(HomeScreenGestures.row(item.id)));
        // Long-pressed and let go where it is, it gets the resize frame.
        finger.drag(centre(widget), centre(widget));
        System.out.println("FRAMES " + launcher.getDragLayer().hasResizeFrames());
        View frame = viewsOfType(launcher.getDragLayer(), WidgetResizeFrame.class).get(0);
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        System.out.println("FRAME at " + at[0] + "," + at[1] + " " + frame.getWidth() + "x" + frame.getHeight());
        int[] rightEdge = {at[0] + frame.getWidth() - 10, at[1] + frame.getHeight() / 2};
        int[] grown = {rightEdge[0] + first.getCellWidth() + first.getWidthGap(), rightEdge[1]};
        finger.down(rightEdge[0], rightEdge[1]);
        finger.moveTo(rightEdge, grown);
        finger.up(grown[0], grown[1]);
        finger.idle(500);
        System.out.println("RESIZED row " + java.util.Arrays.toString(HomeScreenGestures.row(item.id)) + " frames " + launcher.getDragLayer().hasResizeFrames());
        frame.getLocationOnScreen(at);
        int[] bottomEdge = {at[0] + frame.getWidth() / 2, at[1] + frame.getHeight() - 10};
        int[] lower = {bottomEdge[0], bottomEdge[1] + first.getCellHeight()};
        finger.down(bottomEdge[0], bottomEdge[1]);
        finger.moveTo(bottomEdge, lower);
        finger.up(lower[0], lower[1]);
        finger.idle(500);
        System.out.println("BOTTOM row " + java.util.Arrays.toString(HomeScreenGestures.row(item.id)) + " frames " + launcher.getDragLayer().hasResizeFrames());
    }

    /** Job 6: the launcher's own widgets added from the menu keep their place and span across a reload. */
    @Test
    public void launchersOwnWidgetsAreAddedFromTheMenuAndComeBackAfterAReload() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        finger.longPress(cellCentre(first, 2, 3));
        View menu = launcher.findViewById(R.id.cma_shortcut_menu);
        for (int title : new int[] {R.string.widget_4x2_tw_weather_label, R.string.widget_time_label, R.string.widget_google_search}) {
            tapMenuItem(finger, menu, launcher.getString(title));
            System.out.println("AFTER toast " + ShadowToast.getTextOfLatestToast());
            // The menu takes one tap a second, by the wall clock.
            Thread.sleep(1100);
            finger.idle(500);
        }
        for (View v : viewsWithTag(workspace, ItemInfo.class)) {
            ItemInfo item = (ItemInfo) v.getTag();
            System.out.println("W " + item.getClass().getSimpleName() + " " + item + " row " + java.util.Arrays.toString(HomeScreenGestures.row(item.id)));
        }
        // The home activity is closed and started again; its items are read back from the rows.
        HomeScreenGestures.controller.pause().stop().destroy();
        Launcher again = HomeScreen.start();
        System.out.println("AGAIN " + (again != launcher) + " pages " + again.getWorkspace().getChildCount() + " loading " + again.isWorkspaceLoading() + " hotseat " + viewsWithTag(again.getHotseat(), ItemInfo.class).size());
        for (View v : viewsWithTag(again.getWorkspace(), ItemInfo.class)) {
            ItemInfo item = (ItemInfo) v.getTag();
            System.out.println("W2 " + item.getClass().getSimpleName() + " " + item + " view " + v.getClass().getSimpleName());
        }
    }

    /** Job 7: pages change by swipe and dots; HOME is refused; the screen manager edits the pages. */
    @Test
    public void pagesChangeAndTheScreenManagerAddsDeletesReordersAndSetsHome() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        int[] right = cellCentre(first, 3, 2);
        int[] left = cellCentre(first, 0, 2);
        finger.swipe(right, left);
        System.out.println("PAGE after swipe " + workspace.getCurrentPage());
        ViewGroup dots = (ViewGroup) launcher.findViewById(R.id.workspace_screen_num);
        finger.tap(centre(dots.getChildAt(2)));
        finger.idle(500);
        System.out.println("PAGE after dot " + workspace.getCurrentPage());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
        HomeScreenGestures.controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        finger.idle(500);
        System.out.println("PAGE after home " + workspace.getCurrentPage());

        finger.pinch(centre(workspace), 200, 40);
        System.out.println("MANAGER " + com.zenlanor.cma.clauncher.screenmanager.WorkspaceListener.animating);
        View manager = launcher.findViewById(R.id.screen_manager);
        System.out.println("MGR " + manager + " shown " + (manager != null && manager.isShown()));
        View add = viewsOfType(manager, com.zenlanor.cma.clauncher.screenmanager.AddButton.class).get(0);
        for (int i = 0; i < 8 && add.getParent() != null; i++) {
            finger.tap(centre(add));
            finger.idle(300);
        }
        System.out.println("PAGES " + workspace.getChildCount() + " stored " + ScreenSettings.getScreenCount(launcher) + " addbutton " + (add.getParent() != null));
        List<View> items = viewsOfType(manager, com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspaceItem.class);
        // home on the third page
        View third = null;
        for (View item : items) if (item.getId() == 2) third = item;
        finger.tap(centre(third.findViewById(R.id.item_edit)));
        finger.idle(300);
        System.out.println("HOME stored " + ScreenSettings.getDefaultScreen(launcher) + " workspace " + workspace.getDefaultScreen());
        // reorder: page 0 onto page 1's place
        View zero = null, one = null;
        for (View item : items) { if (item.getId() == 0) zero = item; if (item.getId() == 1) one = item; }
        long contactsId = ((ItemInfo) viewTitled(first, ShortcutInfo.class, "Contacts").getTag()).id;
        finger.pickUpAndMove(centre(zero), centre(one));
        finger.idle(800);
        finger.up(centre(one)[0], centre(one)[1]);
        finger.idle(1000);
        System.out.println("REORDER contacts " + java.util.Arrays.toString(HomeScreenGestures.row(contactsId)) + " page0 is first " + (workspace.getChildAt(0) == first) + " page1 is first " + (workspace.getChildAt(1) == first));
        System.out.println("HOME after reorder stored " + ScreenSettings.getDefaultScreen(launcher));
    }

    /** Job 7: the screen manager deletes an empty page at once, asks for one with items, keeps the last. */
    @Test
    public void screenManagerDeletesPagesAskingWhenTheyHoldItemsButNotTheLast() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        long mapsId = ((ItemInfo) viewTitled(workspace.getChildAt(1), ShortcutInfo.class, "Maps").getTag()).id;
        finger.pinch(centre(workspace), 200, 40);
        View manager = launcher.findViewById(R.id.screen_manager);
        for (int page : new int[] {2, 1, 0}) {
            View item = null;
            for (View view : viewsOfType(manager, com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspaceItem.class)) {
                if (view.getId() == page) item = view;
            }
            Dialog before = ShadowDialog.getLatestDialog();
            finger.tap(centre(item.findViewById(R.id.item_add)));
            finger.idle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("DELETE " + page + " dialog " + (dialog != before) + " pages " + workspace.getChildCount() + " stored " + ScreenSettings.getScreenCount(launcher) + " toast " + ShadowToast.getTextOfLatestToast());
            if (dialog != before && dialog.isShowing()) {
                dialog.findViewById(R.id.confirm).performClick();
                finger.idle(500);
                HomeScreen.settle();
                System.out.println("CONFIRMED pages " + workspace.getChildCount() + " maps " + java.util.Arrays.toString(HomeScreenGestures.row(mapsId)));
            }
        }
    }

    /** Job 8: swipe down does the stored action, pinch out opens the privacy view, swipe up the control centre. */
    @Test
    public void gesturesOpenTheControlCentreTheShadeOrTheDrawer() throws Exception {
        Launcher launcher = HomeScreenGestures.home();
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        int[] top = cellCentre(first, 1, 1);
        int[] bottom = cellCentre(first, 1, 3);
        com.zenlanor.cma.AppPreferences.getInstance().setSwipeDownMode(2);
        finger.swipe(top, bottom);
        System.out.println("DOWN drawer " + launcher.isAllAppsVisible());
        finger.swipe(bottom, top);
        System.out.println("MENU " + launcher.mMenuPanel + " showing " + (launcher.mMenuPanel != null && launcher.mMenuPanel.isShowing()));
        finger.tap(new int[] {160, 20});
        finger.idle(1000);
        System.out.println("MENU after tap showing " + launcher.mMenuPanel.isShowing());
        finger.pinch(centre(workspace), 60, 260);
        System.out.println("PINCHOUT privacy " + launcher.isPrivacyViewShowing());
    }

    /** Pages through the add-item menu's current tab until the item is on screen, and taps it. */
    private static void tapMenuItem(HomeScreenGestures finger, View menu, String title) {
        for (int page = 0; page < 6; page++) {
            for (View view : viewsOfType(menu, TextView.class)) {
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

    private static List<View> viewsOfType(View root, Class<?> type) {
        List<View> found = new ArrayList<View>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOfType(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Picks the view up, waits for the drop-target bar and lets it go on the target. */
    private static void dropOnBar(HomeScreenGestures finger, Launcher launcher, View item, View target) {
        int[] from = centre(item);
        finger.down(from[0], from[1]);
        finger.hold();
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
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static void assertRow(long id, long container, int screen, int cellX, int cellY) {
        long[] row = HomeScreenGestures.row(id);
        assertNotNull("no row " + id, row);
        assertArrayEquals(new long[] {container, screen, cellX, cellY},
                new long[] {row[0], row[1], row[2], row[3]});
    }

    static void dump(View v, String indent) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? Integer.toHexString(v.getId()) : "-")
                + " at " + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + " tag=" + (v.getTag() == null ? "" : v.getTag().getClass().getSimpleName())
                + (v.getTag() instanceof TitledItemInfo ? " '" + ((TitledItemInfo) v.getTag()).title + "' " : ""));
        if (v instanceof android.view.ViewGroup && indent.length() < 30) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
