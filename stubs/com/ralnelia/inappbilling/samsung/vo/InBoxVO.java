// Stand-in for InBoxVO of the Samsung IAP v2 helper: an item this account bought.
package com.ralnelia.inappbilling.samsung.vo;

public class InBoxVO extends ItemVO {
	private final String purchaseDate;

	public InBoxVO(String itemId, String itemName, String itemPriceString, String purchaseDate) {
		super(itemId, itemName, itemPriceString);
		this.purchaseDate = purchaseDate;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}
}
