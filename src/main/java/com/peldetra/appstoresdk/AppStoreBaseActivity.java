package com.peldetra.appstoresdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.peldetra.appstoresdk.data.BuyItemListResponse;
import com.peldetra.appstoresdk.data.LoginResponse;
import com.peldetra.appstoresdk.data.PurchaseRequest;
import com.peldetra.appstoresdk.data.PurchaseResponse;
import com.peldetra.appstoresdk.data.ResponseListener;
import com.peldetra.appstoresdk.data.SellingItemListResponse;
import com.peldetra.appstoresdk.util.AppStoreUtil;
import com.peldetra.appstoresdk.util.Const;

/**
 * <p>
 * 
 * <pre>
 * 아이템 구매/판매 처리 결과를 받기 위한 Base Activity 입니다.
 * 
 * 애플리케이션에서 아이템을 구매/판매한 후 해당 결과를 전달받기 위해서는
 * 
 * 1. 이 Activity 를 상속받은 Activity 를 구현합니다.
 * 2. onLoginComplete, onLoginError, onPurchaseComplete, onPurchaseError 등 필요한
 *    콜백 메소드를 구현합니다.
 */
public abstract class AppStoreBaseActivity extends Activity implements ResponseListener {

	private static final String logTag = AppStoreBaseActivity.class.getSimpleName();

	/**
	 * Static, so one initialize call serves every subclass instance; both stay null until
	 * initialize runs.
	 */
	private static String appId;
	private static String apiType;

	/**
	 * True only when both values are non-empty and apiType is exactly "test" or "release". The
	 * match is case-sensitive, so "Test" fails. Every request method checks this before starting
	 * an activity.
	 */
	private static boolean isInitialized() {
		boolean isInitialized;
		isInitialized = appId != null && !appId.isEmpty() && apiType != null && !apiType.isEmpty();
		if (isInitialized) {
			isInitialized = apiType.equals("test") || apiType.equals("release");
		}
		return isInitialized;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * AppStore API 사용을 위해 애플리케이션 정보를 초기화 합니다.
	 * static method 이므로 멤버 필드를 초기화하기 전 바로 호출합니다.
	 * 
	 * @param appId 아이템 구매/판매 요청 대상 애플리케이션에 대한 애플리케이션 아이디를 지정합니다.
	 *            - 특정 애플리케이션에 아이템을 구매할 때에는 구매를 원하는 아이템이 등록된 애플리케이션의
	 *            애플리케이션 아이디를 설정합니다.
	 * @param apiType 아이템 구매/판매 요청 대상 애플리케이션에 대한 API 타입을 지정합니다.
	 *            - release : 정식 서버 사용을 위한 인자 - test : 테스트 서버 사용을 위한 인자
	 */
	protected static void initialize(String appId, String apiType) {
		// No checks happen here. Bad values surface only when a request method reports error code
		// "initialize" through its callback. onCreate reads these fields, so set them before
		// super.onCreate runs.
		AppStoreBaseActivity.appId = appId;
		AppStoreBaseActivity.apiType = apiType;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(logTag, "onActivityResult");
		Log.d(logTag, "requestCode = " + requestCode);
		Log.d(logTag, "resultCode = " + resultCode);
		Log.d(logTag, "data = " + data);

		// 로그인 실패 케이스 처리
		if (resultCode == RESULT_CANCELED) {
			if (requestCode == Const.ACTIVITY_REQUEST_CODE_LOGIN) {
				String message = "앱스토어에 로그인 해야 사용할 수 있습니다.";
				AppStoreUtil.showAlert(this, message, new FinishOnClickListener(this));
			}
		}

		// Only RESULT_OK results are dispatched. The request code selects which extra key is read
		// and which callback fires. A null data intent produces no callback at all.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Const.ACTIVITY_REQUEST_CODE_LOGIN: // 로그인
				if (data != null) {
					LoginResponse loginResponse = (LoginResponse) data.getParcelableExtra("extra_response_login");
					Log.d(logTag, "loginResponse = " + loginResponse);
					// "00000000" is the success code documented in BaseResponse; any other value
					// goes to the error callback.
					if (loginResponse.getErrorCode().equals("00000000")) {
						onLoginComplete(loginResponse);
					} else {
						onLoginError(loginResponse);
					}
				}
				break;

			// Auto-login is handled exactly like explicit login, with the same extra key and
			// callbacks.
			case Const.ACTIVITY_REQUEST_CODE_AUTO_LOGIN: // 자동로그인
				if (data != null) {
					LoginResponse loginResponse = (LoginResponse) data.getParcelableExtra("extra_response_login");
					Log.d(logTag, "loginResponse = " + loginResponse);
					if (loginResponse.getErrorCode().equals("00000000")) {
						onLoginComplete(loginResponse);
					} else {
						onLoginError(loginResponse);
					}
				}
				break;

			// Must equal the request code passed in requestPurchase.
			case 40000000: // 아이템 구매
				if (data != null) {
					PurchaseResponse purchaseResponse = (PurchaseResponse) data
							.getParcelableExtra("extra_response_purchase");
					Log.d(logTag, "purchaseResponse = " + purchaseResponse);
					if (purchaseResponse.getErrorCode().equals("00000000")) {
						onPurchaseComplete(purchaseResponse);
					} else {
						onPurchaseError(purchaseResponse);
					}
				}
				break;

			// Must equal the request code passed in requestBuyItemList.
			case 50000000: // 구매 아이템 리스트
				if (data != null) {
					BuyItemListResponse buyItemListResponse = (BuyItemListResponse) data
							.getParcelableExtra("extra_response_buy_item_list");
					Log.d(logTag, "buyItemListResponse = " + buyItemListResponse);
					// List responses always go to one callback whatever the error code, so the
					// receiver checks getErrorCode itself.
					onBuyItemList(buyItemListResponse);
				}
				break;

			case Const.ACTIVITY_REQUEST_CODE_SELLING_ITEM_LIST: // 판매 아이템 리스트
				if (data != null) {
					SellingItemListResponse sellingItemListResponse = (SellingItemListResponse) data
							.getParcelableExtra("extra_response_selling_item_list");
					Log.d(logTag, "sellingItemListResponse = " + sellingItemListResponse);
					onSellingItemList(sellingItemListResponse);
				}
				break;
			}
		}
	}

	/**
	 * The default callbacks only log; subclasses override the ones they need.
	 */
	@Override
	public void onBuyItemList(BuyItemListResponse buyItemListResponse) {
		Log.e(logTag, "You should override me. onBuyItemList(BuyItemListResponse response)");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Login is launched on every onCreate, including recreation, using the static appId and
		// apiType.
		AppStoreUtil.launchLoginOrAutoLogin(this, appId, apiType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoginComplete(LoginResponse loginResponse) {
		Log.e(logTag, "You should override me. onLoginComplete(LoginResponse response)");
	}

	@Override
	public void onLoginError(LoginResponse loginResponse) {
		Log.e(logTag, "You should override me. onLoginError(LoginResponse response)");
	}

	@Override
	public void onPurchaseComplete(PurchaseResponse purchaseResponse) {
		Log.e(logTag, "You should override me. onPurchaseComplete(PurchaseResponse response)");
	}

	@Override
	public void onPurchaseError(PurchaseResponse purchaseResponse) {
		Log.e(logTag, "You should override me. onPurchaseError(PurchaseResponse response)");
	}

	@Override
	public void onSellingItemList(SellingItemListResponse sellingItemListResponse) {
		Log.e(logTag, "You should override me. onSellingItemList(SellingItemListResponse response)");
	}	

	/**
	 * <p>
	 * 
	 * <pre>
	 * 사용자가 구매한 아이템 리스트 화면으로 이동합니다.
	 * 
	 * @param contents 앱스토어에 전달할 값입니다.
	 */
	protected void requestBuyItemList(String contents) {
		if (isInitialized()) {
			Intent intent = new Intent("com.peldetra.appstore.action.req_buy_item_list");
			intent.putExtra(Const.contentsKey, contents);
			intent.putExtra(Const.userKey, AppStoreUtil.getStoredUserId(this));
			startActivityForResult(intent, 50000000);
		} else {
			// When not initialized, the error is delivered synchronously through the same callback
			// with error code "initialize".
			BuyItemListResponse errorResponse = new BuyItemListResponse();
			errorResponse.setErrorCode("initialize");
			errorResponse.setErrorMsg("SDK 초기화 실패");
			onBuyItemList(errorResponse);
		}
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 아이템 구매 화면으로 이동합니다.
	 * 이 API 를 통해 이동한 결과를 전달받기 위해서는 AppStoreBaseActivity 를 상속받은
	 * Activity 를 통해 콜백을 받아야 합니다.
	 * 
	 * @param purchaseRequest
	 */
	protected void requestPurchase(PurchaseRequest purchaseRequest) {
		if (isInitialized()) {
			// The SDK's apiType and stored user id replace whatever the caller put on the request.
			purchaseRequest.setApiType(apiType);
			purchaseRequest.setUserId(AppStoreUtil.getStoredUserId(this));

			boolean isInvalidItem = false;

			String itemId = purchaseRequest.getItemId();
			// A null, empty or "0000000000" item id opens the detail screen instead of the
			// purchase flow.
			if (itemId == null || itemId.isEmpty() || itemId.equals("0000000000")) {
				isInvalidItem = true;
			}

			if (isInvalidItem) {
				Intent intent = new Intent("com.peldetra.appstore.action.detail");
				intent.putExtra("extra_request_purchase", purchaseRequest);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started without a request code, so this path never reaches onActivityResult or a
				// purchase callback.
				startActivity(intent);
			} else {
				Intent intent = new Intent("com.peldetra.appstore.action.purchase");
				intent.putExtra("extra_request_purchase", purchaseRequest);
				startActivityForResult(intent, 40000000);
			}

		} else {
			PurchaseResponse errorResponse = new PurchaseResponse();
			errorResponse.setErrorCode("initialize");
			errorResponse.setErrorMsg("SDK 초기화 실패");
			// The ids copied here are the caller's own, because the stored user id is only applied
			// on the initialized path.
			errorResponse.setAppId(purchaseRequest.getAppId());
			errorResponse.setUserId(purchaseRequest.getUserId());
			errorResponse.setItemId(purchaseRequest.getItemId());
			onPurchaseError(errorResponse);
		}
	}
	
	/**
	 * Unlike requestBuyItemList, no user id extra is sent.
	 */
	protected void requestSellingItemList(String contents) {
		if (isInitialized()) {
			Intent intent = new Intent("com.peldetra.appstore.action.req_selling_item_list");
			intent.putExtra(Const.contentsKey, contents);
			startActivityForResult(intent, Const.ACTIVITY_REQUEST_CODE_SELLING_ITEM_LIST);
		} else {
			SellingItemListResponse errorResponse = new SellingItemListResponse();
			errorResponse.setErrorCode("initialize");
			errorResponse.setErrorMsg("SDK 초기화 실패");
			onSellingItemList(errorResponse);
		}
	}
}
