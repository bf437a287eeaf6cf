/*
 * Exercises the privacy view, where a PIN guards a list of hidden apps, and the search paths: the
 * drawer's search menu, the home screen's search widget and typing on the home screen. Each test
 * installs fake apps, seeds first-start data and starts the launcher, then opens the privacy view
 * by pinching out or opens the search views. The helpers read the hide column through the content
 * provider, scan the drawer's in-memory list, and hide or show an app through the privacy view's
 * own picker. globalSearchApp swaps the SearchManager's internal service for a reflective proxy,
 * so that the platform reports a global search activity in the last test.
 */
package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.DrawerScreen.installApp;
import static com.zenlanor.cma.clauncher.DrawerScreen.pin;
import static com.zenlanor.cma.clauncher.DrawerScreen.settle;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
import static com.zenlanor.cma.clauncher.HomeScreen.viewsOfType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.zenlanor.cma.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Hidden apps behind the privacy PIN, the search menu and the home screen's search. */
@RunWith(LauncherTestRunner.class)
public class PrivacyAndSearchJobsTest {

    /** The hide column of the app's all_app row. */
    private static int storedHide(String packageName) {
        // Asks only for the hide column of the package's first row, and fails the test if the
        // package has no row.
        Cursor c = HomeScreen.app().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[] {"hide"}, "package_name=?", new String[] {packageName}, null);
        assertTrue(c.moveToFirst());
        int hide = c.getInt(0);
        c.close();
        return hide;
    }

    /**
     * contentEquals compares the title's characters whatever CharSequence type it is. An empty
     * drawer list gives false.
     */
    private static boolean inDrawer(Launcher launcher, String title) {
        for (TitledItemInfo item : launcher.mAppsCustomizeContent.getApps()) {
            if (title.contentEquals(item.title)) {
                return true;
            }
        }
        return false;
    }

    /** In the privacy view's app list, opens its app picker, taps the app and confirms. */
    private static void toggleHidden(Launcher launcher, String title) throws Exception {
        // appList is null until a PIN has been accepted, so this helper only works after pin has
        // unlocked the view.
        SelectAppList2 list = launcher.mPrivacyView.appList;
        list.findViewById(R.id.searchButton).performClick();
        settle(launcher);
        // The picker's grid lives in the list's searchLayout, which the search button has just
        // opened.
        GridView grid = (GridView) list.searchLayout.findViewById(R.id.gridview);
        Adapter adapter = grid.getAdapter();
        // Every matching position is clicked. The same call hides a shown app and shows a hidden
        // one, which is how the first test undoes itself.
        for (int position = 0; position < adapter.getCount(); position++) {
            Object item = adapter.getItem(position);
            if (item instanceof SelectableItem && title.contentEquals(((SelectableItem) item).app.title)) {
                grid.performItemClick(adapter.getView(position, null, grid), position, position);
            }
        }
        list.searchLayout.findViewById(R.id.confirm).performClick();
        HomeScreen.settle();
        settle(launcher);
    }

    @Test
    public void hiddenAppsTakeAPinSetOnFirstUseAndHideAppsFromDrawerAndWorkspace() throws Exception {
        // Registered for the contacts category, which puts a Contacts shortcut on the workspace
        // after first start, as the next assertion checks.
        HomeScreen.install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        installApp("com.example.alpha", "Alpha", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.pastWhatsNew(launcher);
        Workspace workspace = launcher.getWorkspace();
        assertNotNull(viewTitled(workspace, ShortcutInfo.class, "Contacts"));

        // Two fingers spread on the home screen open the privacy view; the first time it
        // introduces itself, then asks for a new PIN twice.
        DrawerScreen.pinchOut(workspace, workspace.getWidth() / 2f, workspace.getHeight() / 3f);
        settle(launcher);
        assertTrue(launcher.isPrivacyViewShowing());
        PrivacyView privacy = launcher.mPrivacyView;
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.privacy_lock_panel).getVisibility());
        privacy.findViewById(R.id.privacy_start).performClick();
        settle(launcher);
        // The first entry of a new PIN does not unlock the view. Only the matching second entry
        // sets appList.
        pin(launcher, privacy, "1234");
        assertNull(privacy.appList);
        pin(launcher, privacy, "1234");
        // The PIN is kept as a salted hash, never as the digits.
        assertNotEquals("1234", AppPreferences.getInstance().getPrivacyPassword());
        assertTrue(AppPreferences.getInstance().matchesPrivacyPassword("1234"));
        assertNotNull(privacy.appList);

        toggleHidden(launcher, "Contacts");
        // Hiding is stored in the row and also removes the app from the drawer list and the
        // workspace shortcut. The privacy list still shows it.
        assertEquals(1, storedHide("com.example.contacts"));
        assertFalse(inDrawer(launcher, "Contacts"));
        assertTrue(inDrawer(launcher, "Alpha"));
        assertNull(viewTitled(workspace, ShortcutInfo.class, "Contacts"));
        assertNotNull(viewTitled(privacy.appList, AppInfo.class, "Contacts"));

        toggleHidden(launcher, "Contacts");
        // The second toggle clears the stored flag and returns the app to the drawer.
        assertEquals(0, storedHide("com.example.contacts"));
        assertTrue(inDrawer(launcher, "Contacts"));

        // The Back key closes the privacy view (its own key handling, before the install check).
        DrawerScreen.key(launcher, KeyEvent.KEYCODE_BACK);
        assertFalse(launcher.isPrivacyViewShowing());
    }

    @Test
    public void wrongPinIsRefusedAndSettingsChangeThePinAfterTheOldOne() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.pastWhatsNew(launcher);
        // A PIN that an earlier version stored as its digits.
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("privacy_password", "1234").commit();
        // Marks the first open as done, so the view skips the introduction and two-step setup and
        // checks the next PIN against the stored value.
        AppPreferences.getInstance().clearPrivacyFirstOpen();

        // In the open drawer too, spread fingers open the privacy view: a wrong PIN is refused.
        DrawerScreen.swipeDown(launcher);
        View drawer = launcher.mAppsCustomizeContent;
        // The gesture goes to the drawer host, centred on the drawer view, which shows the spread
        // also works while the drawer is open.
        DrawerScreen.pinchOut(launcher.mAppsCustomizeHost, drawer.getWidth() / 2f, drawer.getHeight() / 2f);
        settle(launcher);
        PrivacyView privacy = launcher.mPrivacyView;
        assertTrue(launcher.isPrivacyViewShowing());
        pin(launcher, privacy, "9999");
        // A wrong PIN shows the error view and leaves appList unset.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.privacy_error).getVisibility());
        assertNull(privacy.appList);
        pin(launcher, privacy, "1234");
        assertNotNull(privacy.appList);
        // A match against the plain-digit value rewrites the stored value. matchesPrivacyPassword
        // is used later to check it.
        assertNotEquals("1234", AppPreferences.getInstance().getPrivacyPassword());
        DrawerScreen.key(launcher, KeyEvent.KEYCODE_BACK);

        // Advanced settings' privacy entry: the old PIN first, then the new one twice.
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(
                com.zenlanor.cma.clauncher.settings.AdvancedActivity.class).setup().get();
        android.widget.ListView prefs = (android.widget.ListView) settings.findViewById(android.R.id.list);
        // Finds the preference row keyed privacy and clicks it, which opens the change-PIN dialog.
        for (int position = 0; position < prefs.getAdapter().getCount(); position++) {
            Object item = prefs.getAdapter().getItem(position);
            if (item instanceof android.preference.Preference
                    && "privacy".equals(((android.preference.Preference) item).getKey())) {
                prefs.performItemClick(prefs.getAdapter().getView(position, null, prefs), position, position);
            }
        }
        settle(settings);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.privacyViews);
        // The old PIN is asked for first. A wrong one shows the pad's error view.
        pin(settings, pad, "0000");
        assertEquals(View.VISIBLE, pad.findViewById(R.id.privacy_error).getVisibility());
        pin(settings, pad, "1234");
        pin(settings, pad, "5678");
        // One entry of the new PIN changes nothing yet; the old PIN still matches.
        assertTrue(AppPreferences.getInstance().matchesPrivacyPassword("1234"));
        pin(settings, pad, "5678");
        assertTrue(AppPreferences.getInstance().matchesPrivacyPassword("5678"));
        assertFalse(AppPreferences.getInstance().matchesPrivacyPassword("1234"));
        // The confirming second entry stores the new PIN, drops the old one and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchMenuFindsAppsByPartOfTheirLabelAndSearchesTheWebWithTheChosenEngine() throws Exception {
        android.content.ComponentName alpha = installApp("com.example.alpha", "Alpha", 1000L);
        installApp("com.example.bravo", "Bravo", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.swipeDown(launcher);
        DrawerScreen.clearStarted(launcher);
        // Tapping the drawer grip starts SearchMenu. The intent it started is kept and reused
        // below to build that activity.
        launcher.findViewById(R.id.grip).performClick();
        Intent opened = DrawerScreen.started(launcher);
        assertEquals(com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu.class.getName(),
                opened.getComponent().getClassName());

        // The web search engine is chosen in advanced settings.
        Intent page = new Intent(HomeScreen.app(), com.zenlanor.cma.clauncher.settings.AdvancedActivity.class)
                .putExtra("advanced_item", 1007);
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(
                com.zenlanor.cma.clauncher.settings.AdvancedActivity.class, page).setup().get();
        android.widget.ListView engines = (android.widget.ListView) settings.findViewById(R.id.drawer_container);
        for (int position = 0; position < engines.getAdapter().getCount(); position++) {
            // Clicks each engine row whose text contains Bing.
            if (String.valueOf(engines.getAdapter().getItem(position)).contains("Bing")) {
                engines.performItemClick(engines.getAdapter().getView(position, null, engines), position, position);
            }
        }

        android.app.Activity search = org.robolectric.Robolectric.buildActivity(
                com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu.class, opened).setup().get();
        android.widget.EditText box = (android.widget.EditText) search.findViewById(R.id.searchbox);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.listView1);
        // The mixed-case "lPh" still finds Alpha, so the match ignores case and looks for the text
        // anywhere in the label. Bravo, lacking it, is checked to be absent from every row.
        box.setText("lPh");
        settle(search);
        int alphaRow = -1;
        // The rows: a header, the matches, a divider and, last, the web search.
        int webRow = results.getAdapter().getCount() - 1;
        for (int position = 0; position < results.getAdapter().getCount(); position++) {
            com.zenlanor.cma.clauncher.menu.searchmenu.SearchItem item =
                    (com.zenlanor.cma.clauncher.menu.searchmenu.SearchItem) results.getAdapter().getItem(position);
            if ("Alpha".equals(item.label)) {
                alphaRow = position;
            }
            assertFalse("Bravo".equals(item.label));
        }
        // Clicking the Alpha row starts Alpha's component.
        results.performItemClick(results.getAdapter().getView(alphaRow, null, results), alphaRow, alphaRow);
        assertEquals(alpha, org.robolectric.Shadows.shadowOf(search).getNextStartedActivity().getComponent());
        // The web row reacts to a click on its own view rather than an item click on the list.
        results.getAdapter().getView(webRow, null, results).performClick();
        Intent web = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The chosen engine's search address with the query appended as the q parameter.
        assertEquals("https://www.bing.com/search?q=lPh", web.getDataString());
        // The query goes into the address encoded.
        box.setText("a&b #1");
        settle(search);
        results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results).performClick();
        // Reserved characters are percent-encoded: & becomes %26, a space %20 and # %23.
        assertEquals("https://www.bing.com/search?q=a%26b%20%231",
                org.robolectric.Shadows.shadowOf(search).getNextStartedActivity().getDataString());

        // An empty query leaves the list empty, with no web search row.
        box.setText("");
        settle(search);
        // An empty query leaves no rows at all, so even the last-row web search is gone.
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void hiddenAppStaysHiddenWhenTheDrawerIsRebuilt() throws Exception {
        installApp("com.example.alpha", "Alpha", 1000L);
        installApp("com.example.bravo", "Bravo", 1000L);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.pastWhatsNew(launcher);
        // The PIN and first-open state are set directly, so a single pin entry unlocks the view.
        AppPreferences.getInstance().setPrivacyPassword("1234");
        AppPreferences.getInstance().clearPrivacyFirstOpen();
        Workspace workspace = launcher.getWorkspace();
        DrawerScreen.pinchOut(workspace, workspace.getWidth() / 2f, workspace.getHeight() / 3f);
        settle(launcher);
        pin(launcher, launcher.mPrivacyView, "1234");
        toggleHidden(launcher, "Bravo");
        DrawerScreen.key(launcher, KeyEvent.KEYCODE_BACK);

        // The bottom menu's restore writes the drawer anew and reloads it from the table.
        DrawerScreen.swipeDown(launcher);
        DrawerScreen.key(launcher, KeyEvent.KEYCODE_MENU);
        launcher.findViewById(R.id.menu_hide).performClick();
        settle(launcher);
        // Row 1 is the same restore used in the drawer tests, which writes the drawer anew and
        // reloads it from the table.
        DrawerScreen.tapDialogRow(1);
        // Its loading bar goes once the drawer is built again.
        DrawerScreen.waitFor(launcher, () -> launcher.mAppsCustomizeHost.findViewById(R.id.loading_text) == null);
        // The hide flag survives the rewrite, and the rebuilt drawer list leaves Bravo out.
        assertEquals(1, storedHide("com.example.bravo"));
        assertTrue(inDrawer(launcher, "Alpha"));
        assertFalse(inDrawer(launcher, "Bravo"));

        // The privacy view still lists it, so it can be shown again.
        org.robolectric.Robolectric.buildActivity(VirtualEntryActivity.class).setup();
        settle(launcher);
        DrawerScreen.pinchOut(workspace, workspace.getWidth() / 2f, workspace.getHeight() / 3f);
        settle(launcher);
        pin(launcher, launcher.mPrivacyView, "1234");
        assertNotNull(viewTitled(launcher.mPrivacyView.appList, AppInfo.class, "Bravo"));
    }

    /**
     * The device's global search (a search app): the platform's search service answers with its
     * activity, as it does where one is installed.
     */
    private static void globalSearchApp(Launcher launcher, android.content.ComponentName activity) throws Exception {
        // Replaces the SearchManager's private mService field by reflection. The proxy answers
        // getGlobalSearchActivity with the given component and returns null for every other call.
        // The swap lasts for that SearchManager instance, so the widget's later calls see a global
        // search app.
        android.app.SearchManager manager = (android.app.SearchManager) launcher.getSystemService(
                android.content.Context.SEARCH_SERVICE);
        Class<?> service = Class.forName("android.app.ISearchManager");
        Object answer = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> "getGlobalSearchActivity".equals(method.getName()) ? activity : null);
        java.lang.reflect.Field field = android.app.SearchManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        field.set(manager, answer);
    }

    @Test
    public void searchWidgetStartsSearchAndVoiceSearchAndTypingOnTheHomeScreenSearches() throws Exception {
        // A Voice app that handles RecognizerIntent.ACTION_WEB_SEARCH is the one the voice
        // button's intent must resolve to.
        android.content.ComponentName voice = HomeScreen.install("com.example.voice", "Voice",
                android.speech.RecognizerIntent.ACTION_WEB_SEARCH, null);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        DrawerScreen.pastWhatsNew(launcher);
        Workspace workspace = launcher.getWorkspace();
        // A long press on the page's empty space opens the add menu, whose widgets include search.
        View page = workspace.getChildAt(workspace.getCurrentPage());
        int[] spot = DrawerScreen.centreInDragLayer(launcher, page);
        spot[1] = spot[1] + page.getHeight() / 3;
        DrawerScreen.longPress(launcher, spot);
        String label = launcher.getString(R.string.widget_google_search);
        // Clicks the entry in the add menu whose text equals the search widget's label.
        for (View entry : viewsOfType(launcher.findViewById(R.id.cma_shortcut_menu), android.widget.TextView.class)) {
            if (label.contentEquals(((android.widget.TextView) entry).getText())) {
                entry.performClick();
            }
        }
        settle(launcher);
        // The widget placed by that click is the first GoogleSearchWidget on the workspace.
        View widget = viewsOfType(workspace, com.zenlanor.cma.search.GoogleSearchWidget.class).get(0);

        // Without a global search on the device, the search bar opens the search menu.
        DrawerScreen.clearStarted(launcher);
        widget.findViewById(R.id.search_g).performClick();
        assertEquals(com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu.class.getName(),
                DrawerScreen.started(launcher).getComponent().getClassName());
        widget.findViewById(R.id.voice_search).performClick();
        Intent voiceSearch = DrawerScreen.started(launcher);
        assertEquals(android.speech.RecognizerIntent.ACTION_WEB_SEARCH, voiceSearch.getAction());
        // The voice intent carries no component, so the package manager resolves it to the
        // installed Voice app.
        assertEquals(voice, launcher.getPackageManager().resolveActivity(voiceSearch, 0).getComponentInfo()
                .getComponentName());

        // With one, the search bar starts it, and so does typing on the home screen, with the text.
        android.content.ComponentName globalSearch = new android.content.ComponentName("com.example.search",
                "com.example.search.Global");
        globalSearchApp(launcher, globalSearch);
        widget.findViewById(R.id.search_g).performClick();
        Intent search = DrawerScreen.started(launcher);
        // Once the proxy reports a global search activity, the search bar starts it explicitly
        // with the global search action.
        assertEquals(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH, search.getAction());
        assertEquals(globalSearch, search.getComponent());
        // A letter key on the home screen starts the same global search, with the typed character,
        // lower case c, as its query extra.
        DrawerScreen.key(launcher, KeyEvent.KEYCODE_C);
        Intent typed = DrawerScreen.started(launcher);
        assertEquals(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH, typed.getAction());
        assertEquals("c", typed.getStringExtra(android.app.SearchManager.QUERY));
    }
}
