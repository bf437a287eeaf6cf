/*
 * Serves as WallPaperUnit.CREATOR, rebuilding a unit through its parcel constructor, which reads
 * fields in writeToParcel's order, type last.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a WallPaperUnit from a parcel.
 */
final class WallPaperUnitCreator implements Parcelable.Creator<WallPaperUnit> {

	@Override
	public WallPaperUnit createFromParcel(Parcel parcel) {
		return new WallPaperUnit(parcel);
	}

	@Override
	public WallPaperUnit[] newArray(int size) {
		return new WallPaperUnit[size];
	}
}
