// Stand-in for Purchase of the Google Play In-app Billing v3 helper (TrivialDrive sample).
package com.ralnelia.inappbilling.google;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
