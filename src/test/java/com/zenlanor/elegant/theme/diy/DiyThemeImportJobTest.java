/*
 * Builds a zip laid out like an apk in the cache directory and registers it with Robolectric's
 * package manager as an installed package. It then starts ElegantDataService once and waits for a
 * ThemeDataStore row. The row's fields must come from the package's assets, and its files must be
 * copied out to local paths. Finally the test opens MyThemes and expects the imported title in its
 * grid.
 */
package com.zenlanor.elegant.theme.diy;

import static com.zenlanor.elegant.StoreServer.idleUntil;
import static com.zenlanor.elegant.StoreServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.data.ElegantDataService;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.MyThemes;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A DIY theme package's assets become a theme of the store, which My Themes shows. */
@RunWith(RobolectricTestRunner.class)
public class DiyThemeImportJobTest {

	/**
	 * Encodes a solid-colour image of the given size as PNG bytes with ImageIO, so the preview
	 * entries are decodable images.
	 */
	private static byte[] png(int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * Each entry is closed before the next putNextEntry, and the bytes are written exactly as
	 * given.
	 */
	private static void put(ZipOutputStream apk, String name, byte[] data) throws Exception {
		apk.putNextEntry(new ZipEntry(name));
		apk.write(data);
		apk.closeEntry();
	}

	/** Installs a theme package whose apk holds the assets a DIY theme is made of. */
	private static void installThemePackage(Application app, String packageName) throws Exception {
		File apkFile = new File(app.getCacheDir(), "diy-theme.apk");
		ZipOutputStream apk = new ZipOutputStream(new FileOutputStream(apkFile));
		// The properties supply the title, author and theme_id. The assertions expect packageName
		// to come from theme_id (reef), not from the installed package's name.
		put(apk, "assets/customize_theme.properties", ("title=Coral Reef\nauthor=Tess\n"
				+ "description=Made with the theme maker.\ntheme_id=reef\n").getBytes(StandardCharsets.UTF_8));
		// This asset needs only to exist as a file, since the test checks that localPath is a file
		// but never reads it.
		put(apk, "assets/320.amr", "the theme's images".getBytes(StandardCharsets.UTF_8));
		// The preview entries carry .jpg names but hold PNG bytes from png().
		put(apk, "assets/preview/desktop.jpg", png(72, 128, 0xff7043));
		put(apk, "assets/preview/drawer.jpg", png(72, 128, 0x26a69a));
		apk.close();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Both source paths point at the same zip, so code reading the apk through either field
		// finds the same file.
		info.applicationInfo.sourceDir = apkFile.getPath();
		info.applicationInfo.publicSourceDir = apkFile.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void anInstalledDiyThemePackageIsImportedAndListedInMyThemes() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		installThemePackage(app, "com.zenlanor.cma.clauncher.theme.vreef");
		// The store's data service brings in the theme packages it does not hold yet.
		Robolectric.buildService(ElegantDataService.class).create().startCommand(0, 1);
		idleUntil("the imported theme", () -> !ThemeDataStore.query(app, null, null).isEmpty());

		ThemeInfoModel theme = ThemeDataStore.query(app, null, null).get(0);
		assertEquals("reef", theme.packageName);
		assertEquals("Coral Reef", theme.title);
		assertEquals("Tess", theme.author);
		assertEquals("DIY", theme.type);
		assertEquals(2, theme.status);
		// localPath and previewUrl must both name existing files, and the two previews match the
		// two preview images in the zip.
		assertTrue(new File(theme.localPath).isFile());
		assertTrue(new File(theme.previewUrl).isFile());
		assertEquals(2, theme.previews.size());

		final MyThemes myThemes = Robolectric.buildActivity(MyThemes.class).setup().get();
		final GridView grid = (GridView) myThemes.findViewById(IdRes.theme_grid);
		// Three cells are expected, and texts(grid) goes into the failure message if Coral Reef is
		// not among them.
		idleUntil("My Themes", () -> grid.getChildCount() == 3);
		List<String> shown = texts(grid);
		assertTrue(shown.toString(), shown.contains("Coral Reef"));
	}
}
