/*
 * Parcelable.Creator behind SellingItemListResponse.CREATOR: each call unparcels one response
 * through the Parcel constructor or allocates a typed array of the given size.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class SellingItemListResponseCreator implements Parcelable.Creator<SellingItemListResponse> {
	@Override
	public SellingItemListResponse createFromParcel(Parcel in) {
		return new SellingItemListResponse(in);
	}

	@Override
	public SellingItemListResponse[] newArray(int size) {
		return new SellingItemListResponse[size];
	}
}
