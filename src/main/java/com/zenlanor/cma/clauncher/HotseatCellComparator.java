package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * An implementation of {@link java.util.Comparator} that compare two
 * {@link HotseatCellLayoutParams} using their x coordinate.
 * 
 */
final class HotseatCellComparator implements Comparator {

	/** The {@link CustomHotseat} that will handle this comparator. */
	final CustomHotseat	hotseat;

	/**
	 * Orders params by cellX alone.
	 */
	HotseatCellComparator(CustomHotseat customHotseat) {
		hotseat = customHotseat;
	}

	/** {@inheritDoc} */
	@Override
	public final int compare(Object lhs, Object rhs) {
		final HotseatCellLayoutParams llp = (HotseatCellLayoutParams) lhs;
		final HotseatCellLayoutParams rlp = (HotseatCellLayoutParams) rhs;
		return (llp.cellX < rlp.cellX ? -1 : 1);
	}
}
