/*
 * Read-only item on sale, built only from a Parcel: three strings, itemId, itemName and price,
 * read and written in that order.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 앱스토어에서 판매 중인 아이템.
 */
public class SellingItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SellingItemCreator();

	private String itemId;
	private String itemName;
	/**
	 * The price is held as text; this class does no numeric parsing of it.
	 */
	private String price;

	public SellingItem(Parcel in) {
		itemId = in.readString();
		itemName = in.readString();
		price = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getPrice() {
		return price;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(itemId);
		out.writeString(itemName);
		out.writeString(price);
	}
}
