/*
 * Drives the theme store's screens end to end under Robolectric, with the JUnit rule in store
 * supplying a server for each test. Each test builds an activity and taps its real views. It then
 * builds the next activity from the intent that nextStarted returns, because Robolectric records
 * started activities instead of launching them. Lists fill after the screen is built, so every
 * check on one is preceded by idleUntil with a condition the screen must reach. Results are read
 * back as model objects through items and titles, or as shown strings through texts.
 */
package com.zenlanor.elegant.theme;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.nextStarted;
import static com.zenlanor.elegant.StoreServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StoreServer;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.widget.DownloadState;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme jobs of the store, each from the screen where the user meets it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
	/**
	 * JUnit applies this rule around every test; the download test also reaches its server field
	 * to stop and restart it.
	 */
	@Rule
	public final StoreServer.Running store = new StoreServer.Running();

	/**
	 * Each item that is neither a ThemeInfoModel nor a CategoryItemModel is cast to
	 * SubjectInfoModel, so an item of any other type throws ClassCastException instead of being
	 * skipped.
	 */
	private static List<String> titles(List<?> items) {
		List<String> titles = new ArrayList<String>();
		for (Object item : items) {
			titles.add(item instanceof ThemeInfoModel ? ((ThemeInfoModel) item).title
					: item instanceof CategoryItemModel ? ((CategoryItemModel) item).title
							: ((SubjectInfoModel) item).title);
		}
		return titles;
	}

	private static void waitForItems(final View root) throws Exception {
		// The condition stays false while the list has no items, so it passes only once at least
		// one model is present.
		idleUntil("a list", () -> !items(root).isEmpty());
	}

	/** The picks' first row, as the user sees it once the list is filled. */
	private static View firstPicksRow(ThemeActivity home) throws Exception {
		// fragments[0] is the picks tab, the first of the four that the browse test fills.
		final ListView picks = (ListView) home.fragments[0].getView().findViewById(IdRes.list);
		waitForItems(picks);
		// Items alone are not enough, because the rows must also be laid out. At least two
		// children are needed because child 1, not child 0, is returned as the first theme row.
		idleUntil("the theme rows", () -> picks.getChildCount() > 1);
		return picks.getChildAt(1);
	}

	@Test
	public void browseThemesFillsThePicksTopCategoryAndExtraPicksTabs() throws Exception {
		final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// The indicator's first child holds one view per tab, so clicking tabs.getChildAt(n) shows
		// fragments[n]. Tabs 1 to 3 are each clicked before their fragment's list is waited on.
		ViewGroup tabs = (ViewGroup) activity.tabIndicator.getChildAt(0);
		waitForItems(activity.fragments[0].getView());
		for (int tab = 1; tab < 4; tab++) {
			tabs.getChildAt(tab).performClick();
			waitForItems(activity.fragments[tab].getView());
		}
		// The same seven themes appear in the first two tabs in different orders, so these lists
		// pin both membership and order. The third tab holds categories and the fourth holds a
		// subset of three themes.
		assertEquals(Arrays.asList("Neon Grid", "Ocean Blue", "Aurora", "Bauhaus", "Autumn Leaf", "Desert Dune",
				"Paper Cut"), titles(items(activity.fragments[0].getView())));
		assertEquals(Arrays.asList("Neon Grid", "Autumn Leaf", "Bauhaus", "Ocean Blue", "Aurora", "Paper Cut",
				"Desert Dune"), titles(items(activity.fragments[1].getView())));
		assertEquals(Arrays.asList("Nature", "Abstract"), titles(items(activity.fragments[2].getView())));
		assertEquals(Arrays.asList("Neon Grid", "Autumn Leaf", "Aurora"), titles(items(activity.fragments[3].getView())));
	}

	@Test
	public void aCategoryAndASubjectListTheirThemes() throws Exception {
		ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		((ViewGroup) home.tabIndicator.getChildAt(0)).getChildAt(2).performClick();
		// fragments[2] is the category tab, reached by the click on the third tab view just above.
		final ListView categories = (ListView) home.fragments[2].getView().findViewById(IdRes.list);
		waitForItems(categories);
		idleUntil("the category cards", () -> categories.getChildCount() > 1);
		// Child 1 is the first category card, and its left half opens the category that the title
		// check shows to be Nature.
		categories.getChildAt(1).findViewById(IdRes.category_left).performClick();
		// nextStarted(home) yields the intent the click started, so the details screen opens
		// exactly as the app asked for it.
		ThemeDetailsActivity category = Robolectric.buildActivity(ThemeDetailsActivity.class, nextStarted(home))
				.setup().get();
		View list = category.findViewById(IdRes.fragmentContainer);
		waitForItems(list);
		assertEquals("Nature", category.titleView.getText().toString());
		assertEquals(Arrays.asList("Autumn Leaf", "Ocean Blue", "Aurora", "Desert Dune"), titles(items(list)));

		// The subject list, as a subject's screen opens it, and its first subject.
		Intent open = new Intent(home, ThemeDetailsActivity.class).putExtra("frgment_type", 48);
		// The same ThemeDetailsActivity class is reused; only the frgment_type extra, set to 48,
		// makes it list subjects instead of a category's themes.
		ThemeDetailsActivity subjects = Robolectric.buildActivity(ThemeDetailsActivity.class, open).setup().get();
		final ListView subjectList = (ListView) subjects.findViewById(IdRes.list);
		waitForItems(subjectList);
		assertEquals(Arrays.asList("Calm Evenings", "Bold Shapes"), titles(items(subjectList)));
		idleUntil("the subject rows", () -> subjectList.getChildCount() > 1);
		// Position 1 is passed because position 0 is not a subject here. The themes and the
		// description checked below are those of the first subject, Calm Evenings.
		subjectList.performItemClick(subjectList.getChildAt(1), 1, 1);
		ThemeSubjectDtailActivity subject = Robolectric.buildActivity(ThemeSubjectDtailActivity.class,
				nextStarted(subjects)).setup().get();
		list = subject.findViewById(IdRes.fragmentContainer);
		waitForItems(list);
		assertEquals(Arrays.asList("Aurora", "Ocean Blue", "Desert Dune"), titles(items(list)));
		assertTrue(texts(subject.getWindow().getDecorView()).contains("Soft themes for the end of the day."));
	}

	@Test
	public void aThemesDetailsShowItsPreviewsAndRelatedThemes() throws Exception {
		ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// The first row's third cell: Aurora.
		firstPicksRow(home).findViewById(IdRes.thirdCell).findViewById(IdRes.themeClickArea).performClick();
		// Aurora is the third pick, which is why the third cell of the first row was tapped.
		final ThemePreviewDetailActivity details = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
				nextStarted(home)).setup().get();
		assertEquals("Aurora", details.themeInfo.title);
		AdapterView<?> gallery = (AdapterView<?>) details.findViewById(IdRes.previewGallery);
		// The gallery adapter holds one entry per preview, so three previews are expected for
		// Aurora.
		assertEquals(3, gallery.getAdapter().getCount());
		// A tapped preview becomes the selected one.
		gallery.performItemClick(gallery.getChildAt(1), 1, 1);
		// Idling the main looper runs whatever the click queued, so the selected position is read
		// only after the tap has been handled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gallery.getSelectedItemPosition());
		// The related themes appear after the details themselves, so the text check waits until
		// recommendLayout is visible.
		idleUntil("the related themes", () -> details.recommendLayout.getVisibility() == View.VISIBLE);
		List<String> shown = texts(details.getWindow().getDecorView());
		assertTrue(shown.containsAll(Arrays.asList("Green lights over a night sky.", "Nordlys Studio", "Ocean Blue",
				"Autumn Leaf", "Desert Dune")));

		// A theme without previews opens too.
		ThemeInfoModel bare = details.themeInfo;
		// Clearing the list changes the activity's own model. The copied intent then carries that
		// model, so the second screen gets zero previews and its gallery adapter must handle an
		// empty list.
		bare.previews.clear();
		ThemePreviewDetailActivity bareDetails = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
				new Intent(details.getIntent()).putExtra("theme_info", (android.os.Parcelable) bare)).setup().get();
		assertEquals(0, ((AdapterView<?>) bareDetails.findViewById(IdRes.previewGallery)).getAdapter().getCount());
	}

	@Test
	public void downloadingAThemeFromItsDetailsStoresItsFileAndStateAndTheSameButtonAppliesIt() throws Exception {
		ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		firstPicksRow(home).findViewById(IdRes.thirdCell).findViewById(IdRes.themeClickArea).performClick();
		final ThemePreviewDetailActivity details = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
				nextStarted(home)).setup().get();
		TextView action = (TextView) details.findViewById(IdRes.actionText);
		// A theme that has not been downloaded shows Download on the action button.
		assertEquals("Download", action.getText().toString());
		// With the server away the download fails; the same button then starts it again.
		store.server.stop();
		// With the server stopped, this click's download fails and the bar must fall back to
		// INSTALL.
		action.performClick();
		idleUntil("the failure", () -> details.downloadBar.getState() == DownloadState.INSTALL);
		// The server is restarted on port 0 and useAsProxy is called again, so the app is pointed
		// at wherever the restarted server listens.
		store.server.start(0);
		store.server.useAsProxy();
		// The click sits inside the condition, so it is repeated on each check until the bar
		// reports LOADING. The test therefore does not depend on when the button becomes tappable
		// again after the failure.
		idleUntil("the button taking a tap again", () -> {
			action.performClick();
			return details.downloadBar.getState() == DownloadState.LOADING;
		});
		// Reaching DOWNLOADING counts as finished here: the label has switched to Apply, and the
		// stored file is checked next.
		idleUntil("the theme file", () -> details.downloadBar.getState() == DownloadState.DOWNLOADING);
		assertEquals("Apply", action.getText().toString());

		ThemeInfoModel theme = details.themeInfo;
		File file = ThemeUtils.findThemeFile(details, theme.packageName, theme.downloadUrl);
		// ZipFile throws if the saved file is not a zip archive, so this line also checks the
		// file's format before the entry lookup.
		ZipFile zip = new ZipFile(file);
		assertTrue(zip.getEntry("theme.properties") != null);
		zip.close();
		// The download also writes the theme's row, found here by its full package name, with
		// status 2.
		ThemeInfoModel stored = ThemeDataStore.query(details, ThemeDataStore.ONLY_ID + " = ?",
				new String[] { "com.theme.launcher.android.aurora" }).get(0);
		assertEquals(2, stored.status);

		// The same button now applies the theme instead of downloading it: an intent with the
		// applytheme action is started and the details screen finishes.
		action.performClick();
		assertEquals("com.zenlanor.clauncher.theme.applytheme", nextStarted(details).getAction());
		assertTrue(details.isFinishing());
	}

	@Test
	public void myThemesListsADownloadedThemeAndDeletesIt() throws Exception {
		final ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// The first pick's download badge, then My Themes.
		final View badge = firstPicksRow(home).findViewById(IdRes.firstCell).findViewById(IdRes.themeActionButton);
		badge.performClick();
		final ThemeInfoModel neon = (ThemeInfoModel) badge.getTag();
		idleUntil("the download", () -> neon.status == 2);
		home.findViewById(IdRes.my_themes_button).performClick();
		final MyThemes myThemes = Robolectric.buildActivity(MyThemes.class, nextStarted(home)).setup().get();
		// Three grid cells are expected, although only two titles are checked.
		idleUntil("the grid", () -> myThemes.themeGrid.getChildCount() == 3);
		assertTrue(texts(myThemes.themeGrid).containsAll(Arrays.asList("Default theme", "Neon Grid")));

		// A long press enters edit mode, whose delete icon asks first.
		View neonCell = myThemes.themeGrid.getChildAt(1);
		// The long-click listener is called directly and the looper is idled, so edit mode is
		// processed before child 1 is fetched again and its action_icon is clicked.
		myThemes.themeGrid.getOnItemLongClickListener().onItemLongClick(myThemes.themeGrid, neonCell, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		myThemes.themeGrid.getChildAt(1).findViewById(IdRes.action_icon).performClick();
		// The negative button of the confirm dialog is the one that deletes here. Afterwards the
		// grid loses a cell, the store holds no rows, and findThemeFile returns null for the
		// theme's file.
		myThemes.confirmDialog.findViewById(IdRes.buttonNegative).performClick();
		idleUntil("the grid without it", () -> myThemes.themeGrid.getChildCount() == 2);
		assertTrue(ThemeDataStore.query(myThemes, null, null).isEmpty());
		assertNull(ThemeUtils.findThemeFile(myThemes, neon.packageName, neon.downloadUrl));
	}

	@Test
	public void theCountrySettingListsTheCountriesAndStoresTheChoice() throws Exception {
		CountrySettingActivity setting = Robolectric.buildActivity(CountrySettingActivity.class).setup().get();
		final ListView countries = (ListView) setting.findViewById(IdRes.country_list);
		// More than two rows must be laid out before child 2 can be clicked.
		idleUntil("the countries", () -> countries.getChildCount() > 2);
		List<String> names = new ArrayList<String>();
		for (Object country : items(countries)) {
			names.add(((CountryModel) country).countryName);
		}
		assertEquals(Arrays.asList("United States", "Brasil", "India", "United Kingdom", "France", "Germany",
				"Saudi Arabia", "Global"), names);
		// The device's country (US) is the one checked.
		assertEquals(0, countries.getCheckedItemPosition());

		// Child 2 is India in the order asserted above. The choice must then read IN through both
		// StoreSettings and WallpaperManager2, and the screen must finish with result code 1110.
		countries.performItemClick(countries.getChildAt(2), 2, 2);
		assertEquals("IN", StoreSettings.getSavedCountry(setting).countryCode);
		assertEquals("IN", WallpaperManager2.getCountry(setting).countryCode);
		assertEquals(1110, shadowOf(setting).getResultCode());
		assertTrue(setting.isFinishing());
	}
}
