/*
 * Parcelable.Creator for BuyItem: unparcels through the BuyItem(Parcel) constructor and allocates
 * typed arrays of the requested size.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class BuyItemCreator implements Parcelable.Creator<BuyItem> {
	@Override
	public BuyItem createFromParcel(Parcel in) {
		return new BuyItem(in);
	}

	@Override
	public BuyItem[] newArray(int size) {
		return new BuyItem[size];
	}
}
