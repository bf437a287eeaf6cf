/*
 * Stands in, for the tests only, for Android 16's android.app.wallpaper.WallpaperDescription, which
 * the Android 15 jar (android-all 35) lacks: Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its method signatures, so without it WallpaperManager cannot even be loaded in a test
 * (robolectric/robolectric#11520). The shadow only passes it around; nothing here calls it.
 */
package android.app.wallpaper;

/**
 * Nothing can create or extend it: only the class name has to exist.
 */
public final class WallpaperDescription {
	private WallpaperDescription() {
	}
}
