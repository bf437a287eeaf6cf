package com.zenlanor.elegant.wallpaper;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.widget.DownloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The wallpapers: browsing, downloading, setting and deleting one, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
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
		assertEquals(Arrays.asList("3003", "3006", "3002", "3005", "3001", "3004"), ids);
		((ViewGroup) main.tabIndicator.getChildAt(0)).getChildAt(2).performClick();
		final View categories = main.fragments[2].getView();
		idleUntil("the categories", () -> items(categories).size() == 2);
		assertEquals("Landscape", ((WallPaperCategoryModel) items(categories).get(0)).title);

		// The second wallpaper, browsed on to the third, downloaded and set.
		newest.getChildAt(0).findViewById(IdRes.secondThumbnail2).performClick();
		final WallPaperBrowseActivity browse = Robolectric.buildActivity(WallPaperBrowseActivity.class,
				nextStarted(main)).setup().get();
		assertEquals(1, browse.currentPosition);
		browse.previewPager.setCurrentItem(2);
		assertEquals("3002", browse.wallpaperList.get(browse.currentPosition).onlyId);
		browse.findViewById(IdRes.download_button).performClick();
		android.database.Cursor c0 = browse.getContentResolver().query(com.zenlanor.elegant.WallpaperManager2.getInstance().getWallpaperUri(browse, true, 564), null, null, null, null);
		System.out.println("ROWS0 " + c0.getCount() + " state " + browse.downloadBar.getState());
		idleUntil("the download", () -> browse.downloadBar.getState() == DownloadState.DOWNLOADING);
		WallPaperUnit unit = browse.wallpaperList.get(2);
		File file = ThemeUtils.getResourceFile(browse, ".WallpaperResources", unit.url);
		assertTrue(file.isFile());
		android.database.Cursor c = browse.getContentResolver().query(com.zenlanor.elegant.WallpaperManager2.getInstance().getWallpaperUri(browse, true, 564), null, null, null, null);
		for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		System.out.println("ROWS " + c.getCount() + " uri " + com.zenlanor.elegant.WallpaperManager2.getInstance().getWallpaperUri(browse, true, 564));
		while (c.moveToNext()) System.out.println("ROW " + android.database.DatabaseUtils.dumpCurrentRowToString(c));
		browse.findViewById(IdRes.download_button).performClick();
		final WallpaperManager system = WallpaperManager.getInstance(browse);
		idleUntil("the wallpaper", () -> shadowOf(system).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		idleUntil("the browser closing", () -> browse.isFinishing());
		assertEquals(801, shadowOf(browse).getResultCode());

		// The downloaded wallpapers: a long press offers to delete.
		main.findViewById(IdRes.native_entry).performClick();
		final WallPaperNativeActivity mine = Robolectric.buildActivity(WallPaperNativeActivity.class,
				nextStarted(main)).setup().get();
		final ListView list = (ListView) mine.findViewById(IdRes.wallpaper_list);
		idleUntil("the downloaded wallpaper", () -> { System.out.println("N " + items(list).size() + " " + list.getChildCount() + " " + ThemeDataStore.loadWallpapers(mine).size()); return items(list).size() == 1 && list.getChildCount() > 1; });
		assertEquals(unit, items(list).get(0));
		View row = list.getChildAt(1);
		row.findViewById(IdRes.nativeThumbnail).performLongClick();
		row.findViewById(IdRes.badge).performClick();
		assertTrue(items(list).isEmpty());
		assertTrue(!file.exists());
		assertTrue(ThemeDataStore.loadWallpapers(mine).isEmpty());
	}
}
