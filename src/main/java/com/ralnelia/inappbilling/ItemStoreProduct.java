/*
 * Serializable item store entry, so PurchaseInapp can pass it to the purchase activity as an
 * Intent extra.
 */
package com.ralnelia.inappbilling;

import java.io.Serializable;

public class ItemStoreProduct implements Serializable {
	private static final long serialVersionUID = -932751636837821381L;

	/**
	 * Drawable resource ids from ItemStoreManager; rcs_discount_icon is -1 when the entry has no
	 * discount badge.
	 */
	public int rcs_icon;
	public int rcs_discount_icon;
	// hint_item
	public int hint_cnt = 0;

	public String mProductName;
	public String mProductPrice;
	public String mInappId;
	public boolean hasPurchase = false;
	/**
	 * Holds InappProduct.INAPP_TYPE_MANAGED or INAPP_TYPE_UNMANAGED.
	 */
	public int mInappType = 0;

	public ItemStoreProduct(int rcs_icon, int rcs_discount_icon,
			int hint_cnt, String inappName, String mProductPrice,
			String mProductId, boolean _hasPurchase ,
			int inapp_type) {
		this.rcs_icon = rcs_icon;
		this.rcs_discount_icon = rcs_discount_icon;
		this.hint_cnt = hint_cnt;
		this.mProductName = inappName;
		this.mProductPrice = mProductPrice;
		mInappId = mProductId;
		hasPurchase = _hasPurchase;
		mInappType = inapp_type;

	}
}
