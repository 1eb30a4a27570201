/*
 * Purchase result from the app store. The BaseResponse fields come first in the Parcel, then
 * appId, userId and itemId as strings; the Parcel constructor and writeToParcel mirror that order.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 아이템 구매 요청 결과로 앱스토어로부터 전송된 값을 받기 위한 클래스 입니다.
 * 
 * @see com.peldetra.appstoresdk.data.BaseResponse
 */
public class PurchaseResponse extends BaseResponse {
	public static final Parcelable.Creator CREATOR = new PurchaseResponseCreator();

	private String appId;
	private String userId;
	private String itemId;

	public PurchaseResponse() {
	}

	/**
	 * super(in) must run first, because the base fields come before the three strings in the
	 * Parcel.
	 */
	public PurchaseResponse(Parcel in) {
		super(in);
		setAppId(in.readString());
		setUserId(in.readString());
		setItemId(in.readString());
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(appId);
		out.writeString(userId);
		out.writeString(itemId);
	}
}
