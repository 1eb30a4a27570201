/*
 * Mutable holder of an item purchase request. Callers fill it through its setters, and
 * writeToParcel flattens it into six values; no constructor here reads a Parcel back.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 앱스토어에 보내는 아이템 구매 요청. 이 앱은 보내기만 하고 읽지 않으므로 CREATOR 는 없다.
 */
public class PurchaseRequest implements Parcelable {
	private String appId;
	private String itemId;
	private String productName;
	/**
	 * Sent as an int, and stays 0 when setPrice is never called.
	 */
	private int price;
	private String apiType;
	private String userId;

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAppId() {
		return appId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setApiType(String apiType) {
		this.apiType = apiType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The write order is fixed: appId, itemId, productName, price, apiType, userId. Whatever reads
	 * this Parcel must read the same types in the same order, so reordering or adding a field here
	 * changes what the receiver gets.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(appId);
		out.writeString(itemId);
		out.writeString(productName);
		out.writeInt(price);
		out.writeString(apiType);
		out.writeString(userId);
	}
}
