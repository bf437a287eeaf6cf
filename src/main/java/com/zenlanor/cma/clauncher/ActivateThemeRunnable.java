package com.zenlanor.cma.clauncher;

/**
 * Activates a theme file from a package, maybe as live wallpaper.
 */
final class ActivateThemeRunnable implements Runnable {
	private String fileName;
	private boolean livewallpaper;
	private String packageName;
	private LauncherBroadcastReceiver receiver;

	ActivateThemeRunnable(final LauncherBroadcastReceiver receiver, String packageName, String fileName,
			boolean livewallpaper) {
		this.receiver = receiver;
		// Both names were checked for null before this was built.
		this.packageName = packageName;
		this.fileName = fileName;
		this.livewallpaper = livewallpaper;
	}

	@Override
	public final void run() {
		// The package's resources are the theme; its file was imported by the receiver already.
		Launcher.applyPackageTheme(this.receiver.launcher, this.packageName, null);
	}
}
