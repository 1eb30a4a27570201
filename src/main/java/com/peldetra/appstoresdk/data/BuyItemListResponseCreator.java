/*
 * Parcelable.Creator for BuyItemListResponse: each unparcel goes through its Parcel constructor,
 * and newArray allocates an empty typed array of the requested size.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class BuyItemListResponseCreator implements Parcelable.Creator<BuyItemListResponse> {
	@Override
	public BuyItemListResponse createFromParcel(Parcel in) {
		return new BuyItemListResponse(in);
	}

	@Override
	public BuyItemListResponse[] newArray(int size) {
		return new BuyItemListResponse[size];
	}
}
