/*
 * Process-wide singleton that turns store products into item store entries. It matches each id
 * against the hint item id array and uses the matching index to choose the icons, hint count and
 * managed type. Entries accumulate in one shared list that getStoreItems returns and getAdFreeItem
 * searches.
 */
package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.ArrayList;

public class ItemStoreManager {

	private static ItemStoreManager instance = null;
	ArrayList<ItemStoreProduct> items = new ArrayList<ItemStoreProduct>();
	int[] hintIcons;

	Context context;

	/**
	 * Only the first call's context is kept; contexts passed later are ignored.
	 */
	public static ItemStoreManager getInstance(Context context) {
		if (instance == null) {
			instance = new ItemStoreManager(context);
		}
		return instance;
	}

	private ItemStoreManager(Context context) {
		this.context = context;
	}

	/**
	 * Entries are appended, so calling this twice adds every product again.
	 */
	public void initItem(ArrayList<InappProduct> inappProduct) {
		String[] itemIdArray = Consts.getInappHintItemIdArray(context);
		int hintCount = 0;
		for (InappProduct product : inappProduct) {
			int rcs_icon = -1;
			int rcs_discount_icon = -1;
			int inapp_type = InappProduct.INAPP_TYPE_UNMANAGED;
			int idx = -1;
			// The search ignores case, and idx stays -1 when the id is not a hint item.
			for (int i = 0; i < itemIdArray.length; i++) {
				if (itemIdArray[i].equalsIgnoreCase(product.mInappId)) {
					idx = i;
					break;
				}
			}
			// Index 0 gets no discount badge; indexes 1 to 3 add one. Otherwise rcs_discount_icon
			// stays -1.
			if (idx == 0) {
				rcs_icon = TSResourceManager.r(context, "drawable",
						"hint_2");
				hintCount = 50;
			} else if (idx == 1) {
				rcs_icon = TSResourceManager.r(context, "drawable",
						"hint_3");
				rcs_discount_icon = TSResourceManager.r(context,
						"drawable", "sale_30");
				hintCount = 150;
			} else if (idx == 2) {
				rcs_icon = TSResourceManager.r(context, "drawable",
						"hint_4");
				rcs_discount_icon = TSResourceManager.r(context,
						"drawable", "sale_50");
				hintCount = 300;
			} else if (idx == 3) {
				rcs_icon = TSResourceManager.r(context, "drawable",
						"hint_5");
				rcs_discount_icon = TSResourceManager.r(context,
						"drawable", "sale_70");
				hintCount = 600;
			} else {
				// not a hint item: the ad-free product
				rcs_icon = TSResourceManager.r(context, "drawable",
						"hint_1");
				// Any unmatched id, idx -1, becomes a managed entry with the hint_1 icon and 50
				// hints.
				hintCount = 50;
				inapp_type = InappProduct.INAPP_TYPE_MANAGED;
			}
			items.add(new ItemStoreProduct(rcs_icon, rcs_discount_icon,
					hintCount, product.mProductName, product.mProductPrice,
					product.mInappId, product.hasPurchase, inapp_type));
		}

	}

	public ArrayList<ItemStoreProduct> getStoreItems() {
		return items;
	}

	/**
	 * Returns the first managed entry in list order, or null when there is none or initItem has
	 * not run.
	 */
	public ItemStoreProduct getAdFreeItem() {
		for (ItemStoreProduct itemStoreProduct : items) {
			if (itemStoreProduct.mInappType == InappProduct.INAPP_TYPE_MANAGED) {
				return itemStoreProduct;
			}
		}
		return null;
	}

}
