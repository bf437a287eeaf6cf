/*
 * Orders hotseat child views left to right by the cellX of the ItemInfo in each view's tag.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import java.util.Comparator;

final class HotseatItemOrderComparator implements Comparator {
	final Hotseat hotseat;
	
	private HotseatItemOrderComparator(Hotseat hotseat) {
		this.hotseat = hotseat;
	}
	
	HotseatItemOrderComparator(Hotseat hotseat, byte b) {
		this(hotseat);
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		View lhs = (View) obj1;
		View rhs = (View) obj2;
		ItemInfo info1 = (ItemInfo) lhs.getTag();
		ItemInfo info2 = (ItemInfo) rhs.getTag();
		// cellY is ignored, so views in the same column compare equal; every tag must be an
		// ItemInfo or the cast fails.
		return info1.cellX - info2.cellX;
	}
}
