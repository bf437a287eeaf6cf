package com.zenlanor.cma.clauncher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates instances of {@link PagedView.SavedState} from a {@link Parcel}.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        return new PagedView.SavedState(p);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a null-filled array of the requested size for the caller to fill.
        return new PagedView.SavedState[size];
    }
}
