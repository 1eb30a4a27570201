/*
 * List of items on sale. The BaseResponse fields come first, then a typed list of SellingItem,
 * written with writeTypedList and read back with SellingItem.CREATOR.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 판매 아이템 리스트 요청 결과로 앱스토어로부터 전송된 값을 받기 위한 클래스 입니다.
 * 
 * @see com.peldetra.appstoresdk.data.BaseResponse
 */
public class SellingItemListResponse extends BaseResponse {
	public static final Parcelable.Creator CREATOR = new SellingItemListResponseCreator();

	private ArrayList<SellingItem> itemList;

	public SellingItemListResponse() {
	}

	/**
	 * A fresh list is created before readTypedList fills it, so an unparceled response never
	 * returns a null list.
	 */
	public SellingItemListResponse(Parcel in) {
		super(in);
		itemList = new ArrayList<SellingItem>();
		in.readTypedList(itemList, SellingItem.CREATOR);
	}

	public ArrayList<SellingItem> getItemList() {
		return itemList;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeTypedList(itemList);
	}
}
