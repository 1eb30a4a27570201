/*
 * Plain holder for one store product's name, price, id and purchase flag.
 */
package com.ralnelia.inappbilling;

import android.text.TextUtils;

public class InappProduct {
	public static final int INAPP_TYPE_MANAGED = 0;
	public static final int INAPP_TYPE_UNMANAGED = 1;
	public String mProductName;
	public String mProductPrice;
	public String mInappId;
	public boolean hasPurchase = false;

	public InappProduct(String name, String price, String sku,
			boolean _hasPurchase) {
		if (!TextUtils.isEmpty(name)) {
			// strip the trailing " (...)" suffix from the store title
			int suffixStart = name.lastIndexOf("(");
			// A name like "Hint Pack (Game)" becomes "Hint Pack", because the character before the
			// last "(" is dropped too. A "(" at index 0 leaves the name unchanged.
			if (suffixStart > 0)
				name = name.substring(0, suffixStart - 1);
		}
		mProductName = name;
		mProductPrice = price;
		mInappId = sku;
		hasPurchase = _hasPurchase;
	}

}
