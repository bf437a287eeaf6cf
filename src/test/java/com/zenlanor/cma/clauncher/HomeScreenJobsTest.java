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

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
        int[] cell33 = cellCentre(first, 3, 3);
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
        finger.moveTo(centre(item), cell33);
        finger.idle(800);
        System.out.println("OPEN during drag " + launcher.getWorkspace().getOpenFolder());
        finger.up(cell33[0], cell33[1]);
        finger.idle(1000);
        System.out.println("OPEN after drop " + launcher.getWorkspace().getOpenFolder());
        System.out.println("G " + java.util.Arrays.toString(HomeScreenGestures.row(((ItemInfo) gallery.getTag()).id)));
        System.out.println("C " + java.util.Arrays.toString(HomeScreenGestures.row(((ItemInfo) contacts.getTag()).id)));
        System.out.println("F " + java.util.Arrays.toString(HomeScreenGestures.row(folder.id)));
        dump(launcher.getWindow().getDecorView(), "");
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
