// Stand-in for ItemVO of the Samsung IAP v2 helper: an item of the app's item group.
package com.ralnelia.inappbilling.samsung.vo;

public class ItemVO {
	private final String itemId;
	private final String itemName;
	private final String itemPriceString;

	public ItemVO(String itemId, String itemName, String itemPriceString) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemPriceString = itemPriceString;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemPriceString() {
		return itemPriceString;
	}
}
