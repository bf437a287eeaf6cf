/*
 * Runs the launcher under Robolectric through its first start and its first jobs. Before each
 * test, the @Before method registers the same six fake apps and then calls firstStartData, so
 * every test's start sees one fixed set of installed apps. Each test starts an activity, then
 * checks two things. Placement is read from the ItemInfo that each icon view carries as its tag. A
 * tap's result is read from the activity shadow's queue of started intents, after the main looper
 * has been advanced.
 */
package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.HomeScreen.install;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsWithTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import com.zenlanor.cma.welcomeActivity.Whatsnews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's start and its first jobs: the home screen, launching apps, the drawer, the entry. */
@RunWith(LauncherTestRunner.class)
public class LauncherStartTest {
    /**
     * Component names returned by install, kept so that the component of a started intent can be
     * compared against the expected app.
     */
    private ComponentName dialer;
    private ComponentName browser;
    private ComponentName contacts;
    private ComponentName calculator;
    private ComponentName files;
    private ComponentName maps;

    @Before
    public void installApps() throws Exception {
        // The dialer is the only app registered with ACTION_DIAL and no category (null); every
        // other app pairs ACTION_MAIN with the CATEGORY_APP_* that matches its role.
        dialer = install("com.example.dialer", "Dialer", Intent.ACTION_DIAL, null);
        browser = install("com.example.browser", "Browser", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        contacts = install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        calculator = install("com.example.calculator", "Calculator", Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_CALCULATOR);
        files = install("com.example.files", "Files", Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES);
        maps = install("com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        // Called only after all six installs, so the first-start data is laid down against the
        // complete set of apps.
        HomeScreen.firstStartData();
    }

    /**
     * The tests pass -100 as the container for workspace pages and -101 for the dock; screen,
     * cellX and cellY are then the page (or dock slot) and the grid cell.
     */
    private static void assertItem(View view, long container, int screen, int cellX, int cellY) {
        // Checking null first makes a missing icon fail as an assertion rather than as a
        // NullPointerException in the cast below.
        assertNotNull(view);
        ItemInfo item = (ItemInfo) view.getTag();
        assertEquals(container, item.container);
        assertEquals(screen, item.screen);
        assertEquals(cellX, item.cellX);
        assertEquals(cellY, item.cellY);
    }

    /** The app that the launcher started (it starts apps 220 ms after the tap). */
    private static ComponentName started(Launcher launcher) {
        // One second of virtual time is well past the 220 ms delay, so the posted start has run
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each call removes one intent from the queue, so successive calls in a test see
        // successive starts in their order.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent.getComponent();
    }

    @Test
    public void startLaysOutTheDefaultWorkspaceWithTheInstalledApps() throws Exception {
        Launcher launcher = HomeScreen.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApplication);
        assertEquals(launcher, Launcher.getInstance());
        // A first start also shows what is new.
        assertEquals(Whatsnews.class.getName(), started(launcher).getClassName());

        Workspace workspace = launcher.getWorkspace();
        // The first page from default_workspace_row_screen, four a row in the file's order.
        assertItem(viewTitled(workspace.getChildAt(0), ShortcutInfo.class, "Contacts"), -100, 0, 0, 0);
        assertItem(viewTitled(workspace.getChildAt(0), ShortcutInfo.class, "Calculator"), -100, 0, 1, 0);
        // The second page from default_workspace_screen_two: maps, the tools folder, the torch.
        View second = workspace.getChildAt(1);
        assertItem(viewTitled(second, ShortcutInfo.class, "Maps"), -100, 1, 0, 0);
        View folder = viewsWithTag(second, FolderInfo.class).get(0);
        assertItem(folder, -100, 1, 1, 0);
        assertEquals("Tools", ((FolderInfo) folder.getTag()).title.toString());
        // The dock from default_workspace.
        View dock = launcher.getHotseat();
        assertItem(viewTitled(dock, ShortcutInfo.class, "Dialer"), -101, 0, 0, 0);
        assertItem(viewTitled(dock, ShortcutInfo.class, "Browser"), -101, 2, 2, 0);
        // Apps that are not installed leave no icon.
        assertEquals(2, viewsWithTag(workspace.getChildAt(0), ShortcutInfo.class).size());
        // Files is installed, but it sits in the Tools folder (see the next test). While that
        // folder is shut, its items have no shortcut view anywhere in the window.
        assertNull(viewTitled(launcher.getWindow().getDecorView(), ShortcutInfo.class, "Files"));
    }

    @Test
    public void workspaceIconsAndFolderItemsStartTheirApps() throws Exception {
        Launcher launcher = HomeScreen.start();
        Workspace workspace = launcher.getWorkspace();
        viewTitled(workspace, ShortcutInfo.class, "Contacts").performClick();
        assertEquals(contacts, started(launcher));

        View folderIcon = viewsWithTag(workspace, FolderInfo.class).get(0);
        folderIcon.performClick();
        // The idle lets the folder's opening finish, so the opened flag is set and getOpenFolder
        // returns the view that holds the item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((FolderInfo) folderIcon.getTag()).opened);
        View item = viewTitled(launcher.getWorkspace().getOpenFolder(), ShortcutInfo.class, "Files");
        item.performClick();
        assertEquals(files, started(launcher));
    }

    @Test
    public void swipeDownOpensTheDrawerWhichListsAndStartsTheApps() throws Exception {
        Launcher launcher = HomeScreen.start();
        Workspace workspace = launcher.getWorkspace();
        long now = SystemClock.uptimeMillis();
        // The drag starts at the middle of the width and a quarter of the height, so there is room
        // below it for a 400 px downward move.
        float x = workspace.getWidth() / 2f;
        float y = workspace.getHeight() / 4f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves down 200 px after 50 ms and lifts 400 px below its start after 100 ms;
        // this purely vertical, downward swipe is what opens the drawer.
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isAllAppsVisible());

        View drawer = launcher.findViewById(R.id.app_paged_view);
        // The drawer lists all six installed apps, including Files, which has no icon on the
        // workspace pages.
        for (String title : new String[] {"Browser", "Calculator", "Contacts", "Dialer", "Files", "Maps"}) {
            assertNotNull(title, viewTitled(drawer, AppInfo.class, title));
        }
        viewTitled(drawer, AppInfo.class, "Maps").performClick();
        assertEquals(maps, started(launcher));
    }

    @Test
    public void virtualEntryBringsUpTheHomeActivityAndFinishes() throws Exception {
        ActivityController<VirtualEntryActivity> controller =
                Robolectric.buildActivity(VirtualEntryActivity.class).setup();
        VirtualEntryActivity entry = controller.get();
        Intent home = shadowOf(entry).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home intent is resolved through the package manager to prove that the manifest makes
        // Launcher the activity answering CATEGORY_HOME.
        assertEquals(Launcher.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
        assertTrue(entry.isFinishing());
    }
}
