/*
 * Plain holder for a model reference, a change type and package names.
 */
package com.zenlanor.cma.clauncher;

public final class PackageUpdate {
		final LauncherModel launcher;
		int type;
		String[] packages;

		public PackageUpdate(LauncherModel launcher) {
			this.launcher = launcher;
		}
	}
