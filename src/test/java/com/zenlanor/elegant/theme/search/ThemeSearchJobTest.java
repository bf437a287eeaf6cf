/*
 * Runs ThemeSearchActivity under Robolectric against the server from the StoreServer rule and
 * follows three paths. Hot words are loaded into hotWordsContainer, a suggestion CSV is fetched by
 * DownloadService and fed to suggestionAdapter, and a hot-word click fills fragmentContainer with
 * results. DownloadService does not run by itself here: the test takes the service intent the
 * screen started and builds the service from it by hand.
 */
package com.zenlanor.elegant.theme.search;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StoreServer;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme search, from its screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSearchJobTest {
	@Rule
	public final StoreServer.Running store = new StoreServer.Running();

	@Test
	public void searchShowsHotWordsSuggestsFromTheDownloadedCsvAndListsAWordsThemes() throws Exception {
		// The application's own start (its data service) is not what this screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		// Because started services were cleared just before, the next started service seen below
		// is the one this screen starts.
		final ThemeSearchActivity search = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
		final ViewGroup hotWords = (ViewGroup) search.findViewById(IdRes.hotWordsContainer);
		idleUntil("the hot words", () -> hotWords.getChildCount() > 0);
		assertTrue(texts(hotWords).containsAll(Arrays.asList("night", "calm", "minimal")));

		// The suggestion CSV's address makes the screen start the download service.
		final Application app = RuntimeEnvironment.getApplication();
		// peek waits without consuming; getNextStartedService then takes that same intent to build
		// the service.
		idleUntil("the CSV download", () -> shadowOf(app).peekNextStartedService() != null);
		Intent download = shadowOf(app).getNextStartedService();
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		// The service's completion is observed through the csv_record preferences: csv_file_path
		// stays empty until the file has been stored.
		idleUntil("the CSV", () -> !app.getSharedPreferences("csv_record", 0).getString("csv_file_path", "").isEmpty());
		// The file reaches the screen by a local broadcast; the user types until it has.
		idleUntil("a suggestion", () -> {
			// Setting the text inside the condition re-runs filtering on every check, and once the
			// CSV has arrived, "oce" matches Ocean Blue.
			search.searchInput.setText("oce");
			return search.suggestionAdapter.getCount() > 0;
		});
		assertEquals("Ocean Blue", search.suggestionAdapter.getFilteredItems().get(0).title);

		// A hot word searches for itself.
		for (int i = 0; i < hotWords.getChildCount(); i++) {
			View word = hotWords.getChildAt(i);
			// Every hot-word view whose texts include night is clicked, and the results are
			// expected to be Neon Grid then Aurora.
			if (texts(word).contains("night")) {
				word.performClick();
			}
		}
		idleUntil("the results", () -> !items(search.fragmentContainer).isEmpty());
		List<String> found = new ArrayList<String>();
		for (Object theme : items(search.fragmentContainer)) {
			found.add(((ThemeInfoModel) theme).title);
		}
		assertEquals(Arrays.asList("Neon Grid", "Aurora"), found);
		assertEquals(View.VISIBLE, search.fragmentContainer.getVisibility());
	}
}
