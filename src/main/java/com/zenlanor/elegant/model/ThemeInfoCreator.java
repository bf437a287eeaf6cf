/*
 * Serves as ThemeInfoModel.CREATOR, rebuilding a model through its parcel constructor, which reads
 * fields in writeToParcel's order.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ThemeInfoModel from a parcel.
 */
final class ThemeInfoCreator implements Parcelable.Creator<ThemeInfoModel> {

	@Override
	public ThemeInfoModel createFromParcel(Parcel parcel) {
		return new ThemeInfoModel(parcel);
	}

	@Override
	public ThemeInfoModel[] newArray(int size) {
		return new ThemeInfoModel[size];
	}
}
