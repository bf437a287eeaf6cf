package com.zenlanor.elegant;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.search.ThemeSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the store's jobs rest on: paging, the server's codes, refusals, failures, deleting. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
	/**
	 * JUnit runs this rule around each test, so every test gets a freshly started server and a
	 * reset store manager.
	 */
	@Rule
	public final StoreServer.Running store = new StoreServer.Running();

	/**
	 * Returns the first fragment's list only once it shows more than one child, so callers can
	 * read getChildAt(1) without racing the answer.
	 */
	private static ListView picks(ThemeActivity home) throws Exception {
		final ListView picks = (ListView) home.fragments[0].getView().findViewById(IdRes.list);
		idleUntil("the picks", () -> picks.getChildCount() > 1);
		return picks;
	}

	private static String toast(Context context, int text) {
		return context.getString(text);
	}

	@Test
	public void aListPagesAfterItsLastThemeUntilAPageIsEmptyAndAStaleCategoryShowsTheEmptyView()
			throws Exception {
		ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		final ListView picks = picks(home);
		ThemeBaseFragment<?> fragment = home.fragments[0];
		// The user scrolls to the end: the page after the seventh theme is empty.
		picks.setSelection(picks.getCount() - 1);
		// Once the last row is laid out, the idle scroll state is handed to the fragment directly;
		// that call is what asks for the next page.
		idleUntil("the end of the list", () -> picks.getLastVisiblePosition() == picks.getCount() - 1);
		fragment.onScrollStateChanged(picks, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil("the last page", () -> ShadowToast.shownToastCount() > 0);
		assertEquals(toast(home, StringIds.noMoreThemes), ShadowToast.getTextOfLatestToast());
		// The seven themes came from earlier pages, and the empty page added none.
		assertEquals(7, items(picks).size());
		// No page is asked for after that.
		fragment.onScrollStateChanged(picks, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// A second idle scroll after the empty page leaves the loading layout gone, so no further
		// page is requested.
		assertEquals(View.GONE, fragment.getView().findViewById(IdRes.loadingLayout).getVisibility());

		// A category the server no longer has (code 103) shows the empty view.
		Intent gone = new Intent(home, ThemeDetailsActivity.class).putExtra("frgment_type", 16)
				.putExtra("requestType", 4).putExtra("id", "9");
		ThemeDetailsActivity category = Robolectric.buildActivity(ThemeDetailsActivity.class, gone).setup().get();
		final View empty = category.findViewById(IdRes.emptyLayout);
		// The test waits on the empty layout rather than the list, because a code 103 answer adds
		// no items it could watch for.
		idleUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
		assertTrue(items(category.findViewById(IdRes.fragmentContainer)).isEmpty());
	}

	@Test
	public void theSearchRefusesAnEmptyWordAndShowsNoResultsForAWordThatFindsNothing() throws Exception {
		ThemeSearchActivity search = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
		View searchButton = search.findViewById(IdRes.searchButton);
		final View results = search.findViewById(IdRes.fragmentContainer);
		// An empty word is refused at once: the toast is already shown and the results stay gone,
		// so no wait is needed.
		searchButton.performClick();
		assertEquals(toast(search, StringIds.emptyKeyword), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, results.getVisibility());

		// "zebra" finds nothing: code 100.
		((EditText) search.findViewById(IdRes.searchInput)).setText("zebra");
		searchButton.performClick();
		// The results turn visible on the click itself, before any answer; only the loading layout
		// going away marks the reply.
		assertEquals(View.VISIBLE, results.getVisibility());
		final View loading = results.findViewById(IdRes.loadingLayout);
		idleUntil("the answer", () -> loading.getVisibility() == View.GONE);
		// On code 100 the content stays hidden, and the no-more-themes toast serves as the
		// no-results message.
		assertEquals(View.GONE, results.findViewById(IdRes.contentLayout).getVisibility());
		assertTrue(items(results).isEmpty());
		assertEquals(toast(search, StringIds.noMoreThemes), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedDownloadLeavesNothingStoredAndOffersTheDownloadAgain() throws Exception {
		ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// The action button in the first cell of row 1 carries that theme's ThemeInfoModel as its
		// tag.
		View badge = picks(home).getChildAt(1).findViewById(IdRes.firstCell).findViewById(IdRes.themeActionButton);
		final ThemeInfoModel theme = (ThemeInfoModel) badge.getTag();
		// Stopping the server before the click makes the download request fail.
		store.server.stop();
		badge.performClick();
		idleUntil("the failure", () -> ShadowToast.shownToastCount() > 0);
		assertEquals(toast(home, StringIds.msgDownloadError), ShadowToast.getTextOfLatestToast());
		// Status stays 0, the same value the last test waits for after deleting, and neither the
		// data store nor the file lookup finds the theme.
		assertEquals(0, theme.status);
		assertTrue(ThemeDataStore.query(home, null, null).isEmpty());
		assertNull(ThemeUtils.findThemeFile(home, theme.packageName, theme.downloadUrl));
		// The row is looked up again through picks on every poll rather than reusing the earlier
		// badge view.
		idleUntil("the badge", () -> "Download".equals(
				((TextView) picks(home).getChildAt(1).findViewById(IdRes.firstCell).findViewById(IdRes.actionText))
						.getText().toString()));
	}

	@Test
	public void deletingADownloadedThemeFromItsDetailsForgetsItAndTheListOffersItAgain() throws Exception {
		final ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		View cell = picks(home).getChildAt(1).findViewById(IdRes.firstCell);
		final ThemeInfoModel theme = (ThemeInfoModel) cell.findViewById(IdRes.themeActionButton).getTag();
		cell.findViewById(IdRes.themeActionButton).performClick();
		// Status 2 marks a finished download, which has to be reached before the details screen
		// offers deleting.
		idleUntil("the download", () -> theme.status == 2);

		// This click starts the details activity; nextStarted takes that intent, or fails if there
		// is none, and the screen is built from it.
		cell.findViewById(IdRes.themeClickArea).performClick();
		final ThemePreviewDetailActivity details = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
				nextStarted(home)).setup().get();
		idleUntil("the delete button", () -> details.findViewById(IdRes.secondaryButton).getVisibility() == View.VISIBLE);
		details.findViewById(IdRes.secondaryButton).performClick();
		// The delete button opens a dialog, and its negative button confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(IdRes.buttonNegative).performClick();
		assertTrue(details.isFinishing());
		assertTrue(ThemeDataStore.query(home, null, null).isEmpty());
		assertNull(ThemeUtils.findThemeFile(home, theme.packageName, theme.downloadUrl));
		// The list learns of the deletion later, so the test polls until the shared model's status
		// is back to 0.
		idleUntil("the list", () -> theme.status == 0);
	}
}
