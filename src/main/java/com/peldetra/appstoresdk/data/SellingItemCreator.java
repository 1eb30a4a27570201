/*
 * Parcelable.Creator behind SellingItem.CREATOR; SellingItemListResponse passes it to
 * readTypedList to rebuild each list element.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class SellingItemCreator implements Parcelable.Creator<SellingItem> {
	@Override
	public SellingItem createFromParcel(Parcel in) {
		return new SellingItem(in);
	}

	@Override
	public SellingItem[] newArray(int size) {
		return new SellingItem[size];
	}
}
