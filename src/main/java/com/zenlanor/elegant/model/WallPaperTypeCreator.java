/*
 * Rebuilds WallPaperUnit.WallPaperType objects from a Parcel and allocates typed arrays of them,
 * acting as their Parcelable creator.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallPaperTypeCreator implements Parcelable.Creator {
    WallPaperTypeCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WallPaperUnit.WallPaperType(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WallPaperUnit.WallPaperType[i];
    }
}
