/*
 * Parcelable.Creator behind PurchaseResponse.CREATOR: rebuilds responses through the Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class PurchaseResponseCreator implements Parcelable.Creator<PurchaseResponse> {
	@Override
	public PurchaseResponse createFromParcel(Parcel in) {
		return new PurchaseResponse(in);
	}

	@Override
	public PurchaseResponse[] newArray(int size) {
		return new PurchaseResponse[size];
	}
}
