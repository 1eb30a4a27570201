/*
 * Parcelable.Creator for LoginResponse: rebuilds it through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class LoginResponseCreator implements Parcelable.Creator<LoginResponse> {
	@Override
	public LoginResponse createFromParcel(Parcel in) {
		return new LoginResponse(in);
	}

	@Override
	public LoginResponse[] newArray(int size) {
		return new LoginResponse[size];
	}
}
