/*
 * Dispatches system and theme broadcasts to the launcher that owns this receiver. Screen off, user
 * present and wallpaper change update launcher state at once. Screen on and the text colour action
 * post UI tasks. The theme actions build a runnable that the end of onReceive runs on the UI
 * thread, or parks in mPendingRunnable while the launcher is paused. Intents that reach the end
 * are then removed as sticky broadcasts.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanor.elegant.theme.diy.DiyThemeImporter;

final class LauncherBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The runnables created here reach the launcher through this field.
	 */
	final Launcher launcher;

	LauncherBroadcastReceiver(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(final Context context,
			final Intent intent) {
		final String action = intent.getAction();
		Runnable runnable = null;
		final Launcher l = this.launcher;
		// Screen off marks the user absent, clears resize frames and overlays, then posts a task
		// that locks home and shows the workspace.
		if ("android.intent.action.SCREEN_OFF".equals(action)) {
			l.mUserPresent = false;
			l.mDragLayer.clearAllResizeFrames();
			l.updateRunning();
			l.closeAllOverlays();
			// The drawer is reset only when no add is pending (-1).
			if (l.mAppsCustomizeHost != null && l.mPendingAddInfo.container == -1L) {
				l.mAppsCustomizeHost.resetState();
			}
			l.runOnUiThread(new UserPresentRunnable(this));
		} else {
			if ("android.intent.action.USER_PRESENT"
					.equals(action)) {
				l.mUserPresent = true;
				BackgroundUtils.setHomeLocked(false);
				l.updateRunning();
			}

			else if ("com.zenlanor.clauncher.theme.applytheme"
					.equals(action)) {
				// This branch needs the intent to carry extras; a missing only_id gives a null id.
				final String themePackage = (String) intent.getExtras().get(
						"ThemePackage");
				final String onlyId = (String) intent
						.getExtras().get("only_id");
				// An empty package name makes no runnable, so the broadcast is only removed.
				if (!TextUtils.isEmpty(themePackage)) {
					runnable = new ApplyThemeRunnable( this,
							themePackage, onlyId);
				}
			}

			else if ("com.zenlanor.clauncher.theme.defaulttheme"
					.equals(action)) {
				runnable = new DefaultThemeRunnable(this);
			}

			else if ("com.zenlanor.clauncher.theme.applyiconmat"
					.equals(action)) {
				final String iconMat = intent
						.getStringExtra("IconMat");
				final String iconMask = intent
						.getStringExtra("IconMask");
				final String iconCover = intent
						.getStringExtra("IconCover");
				final String iconBoolean = intent
						.getStringExtra("IconBoolean");
				// Each extra may be null and is passed on as is.
				runnable = new ApplyIconMatRunnable( this,
						iconMat, iconMask, iconCover, iconBoolean);
			}

			else if ("cyou.cma.clauncher.theme.apply.active"
					.equals(action)) {
				final String packageName = intent
						.getStringExtra("package");
				final String fileName = intent
						.getStringExtra("filename");
				final boolean liveWallpaper = intent.getBooleanExtra(
						"livewallpaper", false);
				// Without both package and file name the method returns here, before the sticky
				// broadcast is removed.
				if (packageName != null && fileName != null) {

					runnable = new ActivateThemeRunnable( this
							, packageName, fileName, liveWallpaper);
					// For a theme without live wallpaper the package is imported right away on
					// this thread, before the runnable applies it; import failures are only
					// printed.
					if (!liveWallpaper) {
						try {
							final DiyThemeImporter importer = new DiyThemeImporter(
									l.getApplicationContext());
							importer.importFromPackage(packageName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					return;
				}
			}

			else if ("android.intent.action.SCREEN_ON"
					.equals(action)) {
				l.runOnUiThread(new ScreenOnRunnable(
						this));
			}

			else if ("com.webgenie.UPDATE_TEXT_COLOR"
					.equals(action)) {
				l.runOnUiThread(new TextColorRunnable(
						this));
			}

			else if ("android.intent.action.WALLPAPER_CHANGED"
					.equals(action)) {
				// The cache is cleared before loading so the new wallpaper is read, then the
				// background and launcher are refreshed.
				WallpaperCache.clear();
				WallpaperCache.load(l);
				BackgroundUtils.refresh(l);
				l.onWallpaperChanged();
			} else {
				if ("android.net.conn.CONNECTIVITY_CHANGE"
						.equals(action)) {
				}
			}
		}
		// While paused, the theme change is kept and run later.
		if (runnable != null && l.mWorkspace != null && l.mHotseat != null) {
			if (l.mPaused) {
				// Only one pending runnable is kept, so a later broadcast while paused replaces an
				// earlier one.
				l.mPendingRunnable = runnable;
			} else {
				l.runOnUiThread(runnable);
			}
		}
		try {
			// Any Exception or Error from the removal is swallowed.
			context.removeStickyBroadcast(intent);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
}
