package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class PurchaseRequestCreator implements Parcelable.Creator<PurchaseRequest> {
	@Override
	public PurchaseRequest createFromParcel(Parcel in) {
		return new PurchaseRequest(in);
	}

	@Override
	public PurchaseRequest[] newArray(int size) {
		return new PurchaseRequest[size];
	}
}
