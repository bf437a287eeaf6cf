/*
 * Exercises the launcher's secondary screens under LauncherTestRunner. Most tests start the home
 * screen through HomeScreen, drive views with taps or with swipes built by Screens, and read the
 * next started intent to see where an action led. Some answers come from other threads: the theme
 * task, the feedback form and the popups. For these, awaitThemeTask, awaitToast and awaitMain
 * alternate between idling the main looper and short real sleeps, until a condition holds or a
 * deadline passes. Tests that build Launcher directly drain the queue of started intents before
 * checking for new ones.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.leftscreen.MainContentContainer;
import com.zenlanor.cma.guide.NewFeaturePopup;
import com.zenlanor.cma.splash.LaunchTipView;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;
import com.zenlanor.cma.recommend.GradeActivity;
import com.zenlanor.cma.recommend.GradeFeedbackActivity;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.Screens;
import com.zenlanor.cma.weather.TimeLayer;
import com.zenlanor.cma.weather.TimeWeatherLayer;
import com.zenlanor.cma.weather.TimeWidget;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.welcomeActivity.Whatsnews;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's remaining screens: the left screen, the clock widget, the first run, rating and
 * feedback, about, the tips and popups, and what a locale or wallpaper change does.
 */
@RunWith(LauncherTestRunner.class)
public class OtherScreensJobsTest {

    /**
     * These two weather statics are not in the runner's singleton list, and statics survive from
     * test to test. Zeroing the count and clearing the cached info here keeps one test's left
     * screen from reaching into the next.
     */
    @Before
    public void newProcess() {
        // A new launcher process: no weather layer shown yet.
        TimeWeatherLayer.serviceRefCount = 0;
        NewWeatherService.weatherInfo = null;
    }

    /**
     * Returns null instead of throwing when nothing was started, or when the intent carries only
     * an action (as the alarm intent does). Callers can then compare class names directly.
     */
    private static String startedClass(Launcher launcher) {
        Intent intent = Screens.started(launcher);
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aSwipeRightFromTheFirstPageOpensTheLeftScreenWhoseLayersAnswerTaps() throws Exception {
        Launcher launcher = HomeScreen.start();
        MainContentContainer main = launcher.mMainContainer;
        View screen = launcher.getWindow().getDecorView();
        int width = main.getWidth();
        // A tap above the pages leaves the left screen shut.
        Screens.swipe(main, width / 2f, 10, 0);
        Screens.frames(launcher, 300);
        assertFalse(main.getOpened());
        assertEquals(0, main.getScrollX());
        // The swipe starts 20 px from the left edge at mid-height and travels 80% of the width to
        // the right (for example, 384 px on a 480 px container).
        Screens.swipe(screen, 20, main.getHeight() / 2f, width * 0.8f);
        Screens.frames(launcher, 300);
        assertTrue(main.getOpened());
        // The left screen lies to the left of the pages, so opening it scrolls the container to
        // minus its own width.
        assertEquals(-width, main.getScrollX());

        View left = launcher.findViewById(R.id.left_screen);
        left.findViewById(R.id.app_search_layout).performClick();
        assertEquals(SearchMenu.class.getName(), startedClass(launcher));
        left.findViewById(R.id.timeLayer_alarm_layout).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, Screens.started(launcher).getAction());
        // No place is stored yet, so the weather card offers the city list.
        left.findViewById(R.id.weatherCard).performClick();
        assertEquals(CityListActivity.class.getName(), startedClass(launcher));
        // The toggle opens the card to its forecast days.
        View card = left.findViewById(R.id.weatherCard);
        int collapsed = card.getLayoutParams().height;
        left.findViewById(R.id.weatherToggle).performClick();
        Screens.frames(launcher, 700);
        // The expanded height is the collapsed height scaled by 183/107 (for example, 107 → 183,
        // or 214 → 366). The one-pixel tolerance absorbs the rounding of the integer division.
        assertEquals(collapsed * 183 / 107, card.getLayoutParams().height, 1);
        // After 700 frames the content has fully faded in, so its alpha is exactly 1.
        assertEquals(1f, left.findViewById(R.id.contentLayout).getAlpha(), 0f);

        // Back is refused under the failing install check; a swipe left closes the left screen.
        launcher.onBackPressed();
        Screens.frames(launcher, 300);
        assertTrue(main.getOpened());
        // The mirror of the opening swipe: it starts 20 px from the right edge and travels 80% of
        // the width to the left.
        Screens.swipe(screen, width - 20, main.getHeight() / 2f, -width * 0.8f);
        Screens.frames(launcher, 300);
        assertFalse(main.getOpened());
        assertEquals(0, main.getScrollX());
    }

    @Test
    public void theClockWidgetShowsTodaysDateAndItsTapStartsTheAlarmIntent() throws Exception {
        Launcher launcher = HomeScreen.start();
        // Adding the widget by its class name posts work to the main looper; the idle that follows
        // attaches the view so that it can be found.
        launcher.addCustomWidget(TimeWidget.class.getName(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TimeLayer clock = Screens.find(launcher.getWorkspace(), TimeLayer.class);
        // Only the short month name has to appear in the date text, so the test does not depend on
        // the day, the year or their order.
        String month = new SimpleDateFormat("MMM", Locale.US).format(new Date());
        assertTrue(((TextView) clock.findViewById(R.id.dateText)).getText().toString().contains(month));
        clock.findViewById(R.id.timeLayout).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, Screens.started(launcher).getAction());
    }

    /** Runs the main looper until the launcher's theme task, on its own thread, has ended. */
    private static void awaitThemeTask(Launcher launcher) throws Exception {
        // The first idle runs the posted work that starts the theme task. Without it, mThemeTask
        // could still be null and the loop would end before the task had even begun.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 30000;
        // This waits at most 30 s of real time. Each pass advances 50 ms of looper time and then
        // sleeps 20 ms, so the worker thread can progress and post back its end.
        while (launcher.mThemeTask != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // On timeout the loop simply stops, and this assertion turns a task that is still running
        // into a failure.
        assertNull(launcher.mThemeTask);
    }

    @Test
    public void theWhatsNewScreenShowsOnceLinksToThePrivacyPageAndGoingOnAppliesTheDefaultTheme()
            throws Exception {
        // Launcher is built directly, not through HomeScreen.start, so that the what's-new request
        // can be read as a start-for-result, with the request intent that receiveResult needs
        // later.
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = first.get();
        HomeScreen.settle();
        IntentForResult whatsNew = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Whatsnews.class.getName(), whatsNew.intent.getComponent().getClassName());
        // The welcome screen is built from the launcher's own intent, so any extras in that intent
        // reach it unchanged.
        Whatsnews welcome = Robolectric.buildActivity(Whatsnews.class, whatsNew.intent).setup().get();

        // The privacy link opens the policy page from the app's own assets.
        welcome.findViewById(R.id.privacyText).performClick();
        Intent privacy = Screens.started(welcome);
        assertEquals(LauncherPrivacy.class.getName(), privacy.getComponent().getClassName());
        LauncherPrivacy page = Robolectric.buildActivity(LauncherPrivacy.class, privacy).setup().get();
        assertEquals("file:///android_asset/web/privacypolicy.htm",
                shadowOf((WebView) page.findViewById(R.id.page_wv)).getLastLoadedUrl());
        // The asset is read in full, because the \A delimiter makes the whole stream a single
        // token. This proves the page loads the text shipped in the assets.
        Scanner asset = new Scanner(page.getAssets().open("web/privacypolicy.htm"), "UTF-8").useDelimiter("\\A");
        assertTrue(asset.next().contains("Only the weather lookups."));
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());

        // Going on closes the screen with the answer that applies the default theme.
        welcome.findViewById(R.id.fl).performClick();
        assertTrue(welcome.isFinishing());
        // Result code 1 is the answer on which the launcher starts its theme task; receiveResult
        // then passes that same code back to the launcher.
        assertEquals(1, shadowOf(welcome).getResultCode());
        shadowOf(launcher).receiveResult(whatsNew.intent, shadowOf(welcome).getResultCode(), null);
        awaitThemeTask(launcher);
        SharedPreferences theme = launcher.getSharedPreferences("spf_theme", Context.MODE_PRIVATE);
        assertEquals("theme", theme.getString("theme_resource_type_name", null));
        assertTrue(theme.getBoolean("theme_theme_apply", false));

        // The next start of the home screen does not show it again.
        first.pause().stop().destroy();
        // The first launcher's queued starts (the what's-new screen, the privacy page) would
        // otherwise be mistaken for starts made by the second instance.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // The screens started so far are done with.
        }
        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeScreen.settle();
        // The second start queues no new activity, which shows that the first-run screen does not
        // come back once it has been gone through.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Taps the row of the settings list showing the text and opens the screen it starts. */
    private static <T extends Activity> T openFromSettings(DesktopSettings settings, String row, Class<T> type) {
        // Clicks the first row whose text contains the given string. The expected screen is then
        // built from the very intent the settings list started, so its extras carry over.
        shadowOf((ListView) settings.findViewById(android.R.id.list)).clickFirstItemContainingText(row);
        Intent intent = Screens.started(settings);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger put down on the grade screen's stars over the given star and lifted there. */
    private static void rate(GradeActivity grade, int star) {
        View stars = grade.findViewById(R.id.star_ll);
        View over = stars.findViewById(star);
        // x is the centre of the chosen star, measured from its parent's left edge; y 10 keeps the
        // touch inside the row.
        float x = over.getLeft() + over.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point, with no move, chooses that star.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void theStarsLeadToThePlayPageOrToTheFeedbackFormWhichRefusesAnEmptyText() throws Exception {
        HomeScreen.start();
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();

        // Five stars: the app's page in the Play store.
        GradeActivity grade = openFromSettings(settings, "Rate us", GradeActivity.class);
        rate(grade, R.id.star5);
        Intent play = Screens.started(grade);
        assertEquals("com.android.vending", play.getComponent().getPackageName());
        // Five stars send the user to the app's Play store page, close the grade screen and turn
        // off further rate prompts.
        assertTrue(play.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(grade.isFinishing());
        assertFalse(AppPreferences.getInstance().isNotifyUserRate());

        // Two stars: the feedback offer, then the form.
        grade = openFromSettings(settings, "Rate us", GradeActivity.class);
        rate(grade, R.id.star2);
        // Two stars instead start the feedback offer, which is built here from the intent that the
        // grade screen started.
        GradeFeedbackActivity offer = Robolectric.buildActivity(GradeFeedbackActivity.class, Screens.started(grade))
                .setup().get();
        offer.findViewById(R.id.feedback_button).performClick();
        assertTrue(offer.isFinishing());
        Intent form = Screens.started(offer);
        assertEquals(UserFeedBack.class.getName(), form.getComponent().getClassName());
        UserFeedBack feedback = Robolectric.buildActivity(UserFeedBack.class, form).setup().get();

        View send = feedback.findViewById(R.id.op_button2);
        send.performClick();
        // Pressing with an empty title shows a toast and leaves the form open.
        awaitToast("Please write something first.");
        assertFalse(feedback.isFinishing());
        // Sends are two seconds apart at least.
        feedback.titleInput.setText("Icons");
        // This press comes right after the empty-text one and is refused, so even a refused press
        // starts the two-second gap.
        send.performClick();
        awaitToast("Please wait a moment before sending again.");
        // The third press comes after the gap has passed, so it is accepted: the form thanks the
        // user and finishes.
        Thread.sleep(2000);
        send.performClick();
        awaitToast("Thank you, your feedback has been sent.");
        assertTrue(feedback.isFinishing());
    }

    /** Runs the main looper until the toast shows the text (the form answers from its own thread). */
    private static void awaitToast(String text) throws Exception {
        // This waits at most 10 s of real time, idling 100 ms of looper time and sleeping 10 ms
        // per pass. Because the check compares only the latest toast, the three different texts
        // each have to appear anew.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRatePromptComesWhenTheHomeScreenIsOpenedTheSixthTime() throws Exception {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        HomeScreen.settle();
        // The device reports the home screen as the task in front.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = launcher.getComponentName();
        // With this task list, the launcher's check for being in front finds itself, which the
        // rate prompt needs in order to count openings.
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front));
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // The what's-new screen of the first start.
        }
        // The setup above is the first opening, and each pause and resume counts as one more.
        // Openings 2 to 5 start nothing, even after a second of idling for any delayed prompt.
        for (int open = 2; open <= 5; open++) {
            home.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull("open " + open, shadowOf(launcher).getNextStartedActivity());
        }
        // The sixth resume starts the grade screen, and the stored counter shows that all six
        // openings were counted.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GradeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent()
                .getClassName());
        assertEquals(6, AppPreferences.getInstance().getNotifyRateEventCount());
    }

    /** Runs the main looper until the condition holds (other threads post to it meanwhile). */
    private static void awaitMain(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that is already true returns
        // at once. On timeout it throws, with a message naming what was being waited for.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheNewFeatureAndTipPopupsComeWhenTheCodeShowsThem() throws Exception {
        Launcher launcher = HomeScreen.start();
        IntentForResult whatsNew = shadowOf(launcher).getNextStartedActivityForResult();
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        AboutDesktop about = openFromSettings(settings, "About", AboutDesktop.class);
        String version = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0).versionName;
        assertNotNull(version);
        // The about text ends with a space and then the versionName from the package manager, for
        // example "… 1.2" when versionName is "1.2".
        assertTrue(((TextView) about.findViewById(R.id.app_info)).getText().toString().endsWith(" " + version));
        about.findViewById(R.id.fb_clauncher).performClick();
        Intent page = Screens.started(about);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://social.example/app-page", page.getDataString());

        // Once the what's-new screen is closed, the new-feature popup shows; a touch closes it.
        shadowOf(launcher).receiveResult(whatsNew.intent, Activity.RESULT_CANCELED, null);
        awaitMain("the new-feature popup", () -> launcher.getPopupContainer() != null);
        assertNotNull(Screens.find(launcher.getPopupContainer(), NewFeaturePopup.class));
        assertEquals(1, AppPreferences.getInstance().getShowPrivacyGuideCount());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN anywhere in the popup container is enough to close it; no ACTION_UP
        // is sent.
        launcher.getPopupContainer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        awaitMain("the popup to close", () -> launcher.getPopupContainer() == null);

        // The first scroll of the pages shows the tip, once.
        Workspace workspace = launcher.getWorkspace();
        // A leftward swipe of half the width, starting 20 px from the right edge, scrolls the
        // pages and so brings up the tip.
        Screens.swipe(workspace, workspace.getWidth() - 20, workspace.getHeight() / 2f, -workspace.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(Screens.find(launcher.getPopupContainer(), LaunchTipView.class));
        // Once the tip has been shown, this flag is cleared, so the tip does not appear a second
        // time.
        assertFalse(AppPreferences.getInstance().isShowControlCenterGuide());
    }

    @Test
    @Config(shadows = WallpaperServiceShadow.class)
    public void aLocaleChangeReloadsTheIconLabelsAndAWallpaperChangeRecoloursThem() throws Exception {
        // This test installs Contacts itself and lays down the first-start data before starting,
        // so the label it relabels is one the workspace shows.
        ComponentName contacts = HomeScreen.install("com.example.contacts", "Contacts", Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_CONTACTS);
        HomeScreen.firstStartData();
        Launcher launcher = HomeScreen.start();
        assertNotNull(HomeScreen.viewTitled(launcher.getWorkspace(), ShortcutInfo.class, "Contacts"));

        // The app's label in the new language.
        ActivityInfo activity = shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(contacts);
        activity.nonLocalizedLabel = "Kontakte";
        activity.applicationInfo.nonLocalizedLabel = "Kontakte";
        launcher.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        HomeScreen.settle();
        assertNotNull(HomeScreen.viewTitled(launcher.getWorkspace(), ShortcutInfo.class, "Kontakte"));
        boolean relabelled = false;
        // The check ORs over every app in the model, so the order of the list does not matter.
        for (AppInfo app : launcher.getModel().allAppsList.data) {
            relabelled |= app.componentName.equals(contacts) && "Kontakte".contentEquals(app.title);
        }
        assertTrue(relabelled);
        assertNotNull(HomeScreen.viewTitled(launcher.mAppsCustomizeContent, AppInfo.class, "Kontakte"));
        // The drawer shows the new label, and no entry keeps the old one.
        assertNull(HomeScreen.viewTitled(launcher.mAppsCustomizeContent, AppInfo.class, "Contacts"));

        // A white wallpaper: the labels turn dark.
        Bitmap white = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The WallpaperServiceShadow in this test's @Config supplies the wallpaper service behind
        // setBitmap.
        WallpaperManager.getInstance(launcher).setBitmap(white);
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        HomeScreen.settle();
        // An all-white image measures 255, the top of the 0–255 channel range; the tolerance of 1
        // allows for rounding.
        assertEquals(255f, AppPreferences.getInstance().getWallpaperColor(), 1f);
        TextView label = (TextView) HomeScreen.viewTitled(launcher.getWorkspace(), ShortcutInfo.class, "Kontakte");
        // The expected dark label colour is looked up from the app's resources by its numeric id,
        // not written out as a colour value.
        assertEquals(launcher.getResources().getColor(2131427415), label.getCurrentTextColor());
    }

    @Test
    public void withTheLeftScreenTurnedOffASwipeRightOpensNothing() throws Exception {
        // The preference is set before the start, so the launcher already sees the left screen as
        // off while it builds its views.
        AppPreferences.getInstance().setShowLeftScreen(false);
        Launcher launcher = HomeScreen.start();
        MainContentContainer main = launcher.mMainContainer;
        Screens.swipe(launcher.getWindow().getDecorView(), 20, main.getHeight() / 2f, main.getWidth() * 0.8f);
        Screens.frames(launcher, 300);
        assertFalse(main.getOpened());
        assertEquals(0, main.getScrollX());
        // With the left screen off, its view is GONE, so the opening swipe has nothing to reveal.
        assertEquals(View.GONE, launcher.findViewById(R.id.left_screen).getVisibility());
    }
}
