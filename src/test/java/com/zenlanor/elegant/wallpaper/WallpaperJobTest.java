/*
 * Follows the wallpaper screens in one test under Robolectric's native graphics mode, so real
 * bitmaps can be decoded and set. WallPaperMainActivity's tabs give the newest list and the
 * categories, and thumbnails start ThemeDetailsActivity and WallPaperBrowseActivity, each built
 * from nextStarted. download() checks for the file under .WallpaperResources, and
 * WallPaperNativeActivity lists the downloaded wallpapers for deletion. All steps share one server
 * and one app state, so the order matters: the last screen expects exactly the two wallpapers
 * downloaded earlier.
 */
package com.zenlanor.elegant.wallpaper;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StoreServer;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.widget.DownloadState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The wallpapers: browsing, downloading, setting and deleting one, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperJobTest {
	@Rule
	public final StoreServer.Running store = new StoreServer.Running();

	/** Downloads the wallpaper the browser shows, with its download button. */
	private static void download(final WallPaperBrowseActivity browse) throws Exception {
		browse.findViewById(IdRes.download_button).performClick();
		idleUntil("the download", () -> browse.downloadBar.getState() == DownloadState.DOWNLOADING);
		WallPaperUnit unit = browse.wallpaperList.get(browse.currentPosition);
		assertTrue(ThemeUtils.getResourceFile(browse, ".WallpaperResources", unit.url).isFile());
	}

	@Test
	public void wallpapersAreBrowsedDownloadedSetAndDeleted() throws Exception {
		final WallPaperMainActivity main = Robolectric.buildActivity(WallPaperMainActivity.class).setup().get();
		final ListView newest = (ListView) main.fragments[0].getView().findViewById(IdRes.list);
		idleUntil("the newest wallpapers", () -> newest.getChildCount() > 1);
		List<String> ids = new ArrayList<String>();
		for (Object unit : items(newest)) {
			ids.add(((WallPaperUnit) unit).onlyId);
		}
		// The newest tab orders the six wallpapers by this id sequence; row 0's second thumbnail,
		// tapped later, is therefore 3006.
		assertEquals(Arrays.asList("3003", "3006", "3002", "3005", "3001", "3004"), ids);
		((ViewGroup) main.tabIndicator.getChildAt(0)).getChildAt(2).performClick();
		final View categories = main.fragments[2].getView();
		idleUntil("the categories", () -> items(categories).size() == 2);
		assertEquals("Landscape", ((WallPaperCategoryModel) items(categories).get(0)).title);
		final ListView categoryList = (ListView) categories.findViewById(IdRes.list);
		idleUntil("the category cards", () -> categoryList.getChildCount() > 0);
		categoryList.getChildAt(0).findViewById(IdRes.thumbnail).performClick();
		ThemeDetailsActivity landscape = Robolectric.buildActivity(ThemeDetailsActivity.class, nextStarted(main))
				.setup().get();
		final ListView landscapes = (ListView) landscape.findViewById(IdRes.list);
		idleUntil("the landscapes", () -> landscapes.getChildCount() == 2);
		// Three landscape wallpapers fill two rows at two per row. The second row shows only its
		// first thumbnail, its second stays INVISIBLE, and item 2 is 3001.
		assertEquals(View.VISIBLE, landscapes.getChildAt(1).findViewById(IdRes.thumbnail2).getVisibility());
		assertEquals(View.INVISIBLE, landscapes.getChildAt(1).findViewById(IdRes.secondThumbnail2).getVisibility());
		assertEquals("3001", ((WallPaperUnit) items(landscapes).get(2)).onlyId);

		// The second wallpaper downloaded, then the third, which is set.
		newest.getChildAt(0).findViewById(IdRes.secondThumbnail2).performClick();
		// The browser opens at 3006, the wallpaper behind row 0's second thumbnail.
		final WallPaperBrowseActivity browse = Robolectric.buildActivity(WallPaperBrowseActivity.class,
				nextStarted(main)).setup().get();
		assertEquals("3006", browse.wallpaperList.get(browse.currentPosition).onlyId);
		download(browse);
		// Pager position 2 is a wallpaper not yet downloaded (3002, as the later list shows), so
		// the bar is back at IDLE before the second download.
		browse.previewPager.setCurrentItem(2);
		assertEquals(DownloadState.IDLE, browse.downloadBar.getState());
		download(browse);
		// A further tap on the same button after DOWNLOADING sets the wallpaper. The test then
		// waits for a system bitmap and for the browser to finish with result code 801.
		browse.findViewById(IdRes.download_button).performClick();
		final WallpaperManager system = WallpaperManager.getInstance(browse);
		idleUntil("the wallpaper", () -> shadowOf(system).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		idleUntil("the browser closing", () -> browse.isFinishing());
		assertEquals(801, shadowOf(browse).getResultCode());

		// The downloaded wallpapers: a long press offers to delete those not in use.
		main.findViewById(IdRes.native_entry).performClick();
		final WallPaperNativeActivity mine = Robolectric.buildActivity(WallPaperNativeActivity.class,
				nextStarted(main)).setup().get();
		final ListView list = (ListView) mine.findViewById(IdRes.wallpaper_list);
		// Both the two items and more than one laid-out child are required, because child 1 is the
		// row used below.
		idleUntil("the downloaded wallpapers", () -> items(list).size() == 2 && list.getChildCount() > 1);
		WallPaperUnit first = (WallPaperUnit) items(list).get(0);
		assertEquals(Arrays.asList("3006", "3002"), Arrays.asList(first.onlyId, ((WallPaperUnit) items(list).get(1)).onlyId));
		final View row = list.getChildAt(1);
		row.findViewById(IdRes.nativeThumbnail).performLongClick();
		idleUntil("the delete badges", () -> row.findViewById(IdRes.badge).getVisibility() == View.VISIBLE);
		// Clicking secondBadge leaves both items, while badge removes one: the first item, 3006.
		// Its file is then gone, the store keeps one wallpaper row, and 3002, the wallpaper that
		// was set, is the one left.
		row.findViewById(IdRes.secondBadge).performClick();
		assertEquals(2, items(list).size());
		row.findViewById(IdRes.badge).performClick();
		assertEquals(1, items(list).size());
		assertTrue(!ThemeUtils.getResourceFile(mine, ".WallpaperResources", first.url).exists());
		assertEquals(1, ThemeDataStore.loadWallpapers(mine).size());
	}
}
