// Stand-in for SkuDetails of the Google Play In-app Billing v3 helper (TrivialDrive sample).
package com.ralnelia.inappbilling.google;

public class SkuDetails {
	private final String sku;
	private final String title;
	private final String price;

	SkuDetails(String sku, String title, String price) {
		this.sku = sku;
		this.title = title;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}
}
