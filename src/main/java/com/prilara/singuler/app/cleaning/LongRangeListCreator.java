/*
 * Parcelable creator that rebuilds a LongRangeList from a Parcel through its Parcel constructor,
 * and allocates typed arrays of the requested size.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Parcel;
import android.os.Parcelable;

final class LongRangeListCreator implements Parcelable.Creator<LongRangeList> {

    @Override
    public LongRangeList createFromParcel(Parcel in) {

        return new LongRangeList(in);
    }

    @Override
    public LongRangeList[] newArray(int size) {

        return new LongRangeList[size];
    }
}
