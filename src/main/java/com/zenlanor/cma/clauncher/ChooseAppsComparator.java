package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * A implement of {@link java.util.Comparator} used to compare two
 * {@code AppItem} using their title and component name in case of
 * equality.
 * 
 */
final class ChooseAppsComparator implements Comparator {

	/** {@link ChooseApps} use to compare item. */
	final ChooseApps	apps;

	/**
	 * Creates a new ChooseAppsComparator.
	 * 
	 * @param chooseApps
	 *            The {@link ChooseApps} use to compare item.
	 */
	ChooseAppsComparator(ChooseApps chooseApps) {
		apps = chooseApps;
	}

	/** {@inheritDoc} */
	@Override
	public final int compare(Object lhs, Object rhs) {
		final AppItem appInfos1 = (AppItem) lhs;
		final AppItem appInfos2 = (AppItem) rhs;
		// A null title sorts as an empty string instead of throwing.
		final String str1 = appInfos1.info.title == null ? ""
				: appInfos1.info.title.toString();
		final String str2 = appInfos2.info.title == null ? ""
				: appInfos2.info.title.toString();

		int compare = LauncherModel.compareLabels(str1, str2);
		// Items with equal labels are ordered by component name, so the order does not depend on
		// the input order. An equal component name still yields 0.
		if (compare == 0) {
			compare = appInfos1.info.componentName.compareTo(appInfos2.info.componentName);
		}
		return compare;
	}

}
