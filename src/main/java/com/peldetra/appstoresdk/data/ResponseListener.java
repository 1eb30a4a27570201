/*
 * Callbacks for app-store results: login and purchase each get a success method and an error
 * method carrying the same response type, and each item list gets one method.
 */
package com.peldetra.appstoresdk.data;

/**
 * 앱스토어 요청 결과를 받는 콜백.
 */
public interface ResponseListener {
	void onLoginComplete(LoginResponse loginResponse);

	void onLoginError(LoginResponse loginResponse);

	void onPurchaseComplete(PurchaseResponse purchaseResponse);

	void onPurchaseError(PurchaseResponse purchaseResponse);

	void onBuyItemList(BuyItemListResponse buyItemListResponse);

	void onSellingItemList(SellingItemListResponse sellingItemListResponse);
}
