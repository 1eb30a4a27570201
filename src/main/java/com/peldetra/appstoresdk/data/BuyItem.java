/*
 * Holds one purchased item as nine string fields, filled from one JSON list entry through
 * parseJsonObject, from a Parcel, or all at once through setPurchasedItem. The Parcel constructor
 * and writeToParcel move the same nine strings in the same order, so a field added to one must be
 * added to the other at the same position, or every later field shifts. BuyItemListResponse
 * creates one instance per element of its list array and sends the list between activities as a
 * typed Parcel list.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyItem implements Parcelable {
	/** Parcel 로부터 BuyItem 을 생성하기 위한 Creator 입니다. */
	public static final Parcelable.Creator CREATOR = new BuyItemCreator();
	private String itemId;
	private String itemName;
	private String itemImgUrl;
	private String itemDescription;
	private String itemPurchaseId; // "itemPurchsId"
	private String payAmount;
	private String payRequestYhs; // "payRequestYHS"
	private String itemUseStatus; // "itemUseStusDstcd"
	private String itemUseCompleteYhs;// "itemUseStusUpdateYHS"

	public BuyItem() {
	}

	/**
	 * Reads in the exact order writeToParcel writes: itemId, itemName, image, description,
	 * purchase id, payAmount, payRequestYhs, itemUseStatus, itemUseCompleteYhs.
	 */
	public BuyItem(Parcel in) {
		setItemId(in.readString());
		setItemName(in.readString());
		setItemImgURL(in.readString());
		setItemDescription(in.readString());
		setItemPurchaseId(in.readString());
		setPayAmount(in.readString());
		setPayRequestYHS(in.readString());
		setItemUseStatus(in.readString());
		setItemUseCompleteYHS(in.readString());
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemImgURL() {
		return itemImgUrl;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPurchaseId() {
		return itemPurchaseId;
	}

	public String getItemUseCompleteYHS() {
		return itemUseCompleteYhs;
	}

	public String getItemUseStatus() {
		return itemUseStatus;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayRequestYHS() {
		return payRequestYhs;
	}

	/**
	 * Each of the nine keys is read in its own try block, so a missing or unreadable key never
	 * stops the others. On failure the field is set to the key's own name: an entry without
	 * "payAmount" gives getPayAmount() == "payAmount". After this call no field is null, so an
	 * absent value can only be recognised by comparing it with its key name.
	 */
	public void parseJsonObject(JSONObject jsonObject) {
		try {
			setItemId(jsonObject.getString("itemId"));
		} catch (JSONException e) {
			setItemId("itemId");
			e.printStackTrace();
		}

		try {
			setItemName(jsonObject.getString("itemName"));
		} catch (JSONException e) {
			setItemName("itemName");
			e.printStackTrace();
		}

		try {
			// The value comes from the "itemImgName" key and is stored as sent; no URL is built
			// from it here.
			setItemImgURL(jsonObject.getString("itemImgName"));
		} catch (JSONException e) {
			setItemImgURL("itemImgName");
			e.printStackTrace();
		}

		try {
			setItemDescription(jsonObject.getString("itemDesc"));
		} catch (JSONException e) {
			setItemDescription("itemDesc");
			e.printStackTrace();
		}

		try {
			setItemPurchaseId(jsonObject.getString("itemPurchsId"));
		} catch (JSONException e) {
			setItemPurchaseId("itemPurchsId");
			e.printStackTrace();
		}

		try {
			setPayAmount(jsonObject.getString("payAmount"));
		} catch (JSONException e) {
			setPayAmount("payAmount");
			e.printStackTrace();
		}

		try {
			setPayRequestYHS(jsonObject.getString("payRequestYHS"));
		} catch (JSONException e) {
			setPayRequestYHS("payRequestYHS");
			e.printStackTrace();
		}

		try {
			setItemUseStatus(jsonObject.getString("itemUseStusDstcd"));
		} catch (JSONException e) {
			setItemUseStatus("itemUseStusDstcd");
			e.printStackTrace();
		}

		try {
			setItemUseCompleteYHS(jsonObject.getString("itemUseStusUpdateYHS"));
		} catch (JSONException e) {
			setItemUseCompleteYHS("itemUseStusUpdateYHS");
			e.printStackTrace();
		}
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemImgURL(String itemImgUrl) {
		this.itemImgUrl = itemImgUrl;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPurchaseId(String itemPurchaseId) {
		this.itemPurchaseId = itemPurchaseId;
	}

	public void setItemUseCompleteYHS(String itemUseCompleteYhs) {
		this.itemUseCompleteYhs = itemUseCompleteYhs;
	}

	public void setItemUseStatus(String itemUseStatus) {
		this.itemUseStatus = itemUseStatus;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayRequestYHS(String payRequestYhs) {
		this.payRequestYhs = payRequestYhs;
	}

	/**
	 * Assigns all nine fields directly without going through the setters; the argument order
	 * matches the Parcel order.
	 */
	public void setPurchasedItem(String itemId, String itemName, String itemImgUrl, String itemDescription, String itemPurchaseId,
			String payAmount, String payRequestYhs, String itemUseStatus, String itemUseCompleteYhs) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemImgUrl = itemImgUrl;
		this.itemDescription = itemDescription;
		this.itemPurchaseId = itemPurchaseId;
		this.payAmount = payAmount;
		this.payRequestYhs = payRequestYhs;
		this.itemUseStatus = itemUseStatus;
		this.itemUseCompleteYhs = itemUseCompleteYhs;
	}

	/**
	 * Writes through the getters in the order the Parcel constructor reads; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getItemId());
		out.writeString(getItemName());
		out.writeString(getItemImgURL());
		out.writeString(getItemDescription());
		out.writeString(getItemPurchaseId());
		out.writeString(getPayAmount());
		out.writeString(getPayRequestYHS());
		out.writeString(getItemUseStatus());
		out.writeString(getItemUseCompleteYHS());
	}

}
