// Stand-in for the Samsung IAP v2 helper (a renamed com.sec.android.iap.sample.helper.SamsungIapHelper), which needs the
// Samsung IAP app and its IAPConnector service. Bind and init succeed, the item list comes from the app's item ids, the
// inbox (what this account bought) is empty, and a purchase fails.
package com.ralnelia.inappbilling.samsung;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralnelia.inappbilling.OnInAppBillingReceiver;
import com.ralnelia.inappbilling.OnReceivedListener;
import com.ralnelia.inappbilling.samsung.vo.InBoxVO;
import com.ralnelia.inappbilling.samsung.vo.ItemVO;

import java.util.ArrayList;

public class SamsungClient {

	public static final int IAP_ERROR_NONE = 0;
	public static final int IAP_PAYMENT_IS_CANCELED = 1;

	static final String PRICE = "₩1,100";

	public class ItemId {
		public String mItemGroupID;
		public String[] mItemID;
	}

	public interface OnIapBindListener {
		void onBindIapFinished(int result);
	}

	public interface OnInitIapListener {
		void onSucceedInitIap();
	}

	public interface OnGetItemListListener {
		void onSucceedGetItemList(ArrayList<ItemVO> itemList);
	}

	public interface OnGetInboxListListener {
		void OnSucceedGetInboxList(ArrayList<InBoxVO> inboxList);
	}

	private static SamsungClient instance = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ItemId product = new ItemId();
	private OnReceivedListener receivedListener;
	private OnInAppBillingReceiver receiver;
	private OnInitIapListener initListener;
	private OnGetItemListListener itemListListener;
	private OnGetInboxListListener inboxListListener;

	private SamsungClient() {
		// the app's item group and items (placeholders: the real ids are not in the sources); [0] is the full version
		product.mItemGroupID = "100000000000";
		product.mItemID = new String[] { "000000000001", "000000000002", "000000000003", "000000000004",
				"000000000005" };
	}

	public static synchronized SamsungClient getInstance(Context context) {
		if (instance == null)
			instance = new SamsungClient();
		return instance;
	}

	public ItemId getProduct() {
		return product;
	}

	public void setOnReceivedListener(OnReceivedListener listener) {
		receivedListener = listener;
	}

	public void setReceiver(OnInAppBillingReceiver receiver) {
		this.receiver = receiver;
	}

	public void setOnInitIapListener(OnInitIapListener listener) {
		initListener = listener;
	}

	public void setOnGetItemListListener(OnGetItemListListener listener) {
		itemListListener = listener;
	}

	public void setOnGetInboxListListener(OnGetInboxListListener listener) {
		inboxListListener = listener;
	}

	public void bindIapService(final OnIapBindListener listener) {
		handler.post(new Runnable() {
			public void run() {
				// Reports success without binding any service, whereas the Samsung helper binds
				// the IAP connector service and reports that result.
				listener.onBindIapFinished(IAP_ERROR_NONE);
			}
		});
	}

	public void safeInitIap(Activity activity) {
		final OnInitIapListener listener = initListener;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onSucceedInitIap();
			}
		});
	}

	// items start..end (1-based) of the group
	public void safeGetItemList(Activity activity, String groupId, int start, int end, String itemType) {
		if (!product.mItemGroupID.equals(groupId)) {
			postError();
			return;
		}
		final ArrayList<ItemVO> items = new ArrayList<ItemVO>();
		// Built from the fixed ids rather than fetched: start 1 with end 3 gives ids [0] to [2],
		// and an end past 5 stops at 5.
		for (int i = start - 1; i < end && i < product.mItemID.length; i++) {
			items.add(new ItemVO(product.mItemID[i], "Item " + product.mItemID[i], PRICE));
		}
		final OnGetItemListListener listener = itemListListener;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onSucceedGetItemList(items);
			}
		});
	}

	// what this account bought between the dates: nothing
	public void safeGetItemInboxTask(Activity activity, String groupId, int start, int end, String startDate,
			String endDate) {
		if (!product.mItemGroupID.equals(groupId)) {
			postError();
			return;
		}
		final OnGetInboxListListener listener = inboxListListener;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.OnSucceedGetInboxList(new ArrayList<InBoxVO>());
			}
		});
	}

	public void startPurchase(Activity activity, int requestCode, String groupId, String itemId) {
		// Opens no payment screen and reports a cancel at once; the Samsung helper starts its
		// payment activity and waits for the result.
		onHandlePayment(activity, requestCode, Activity.RESULT_CANCELED, null);
	}

	// the payment result: no payment is ever made here, so it is always reported as failed
	public void onHandlePayment(Activity activity, int requestCode, int resultCode, Intent data) {
		final OnInAppBillingReceiver target = receiver;
		handler.post(new Runnable() {
			public void run() {
				if (target != null)
					target.onInAppBillingResult(0, IAP_PAYMENT_IS_CANCELED, "Payment canceled.");
			}
		});
	}

	public void showIapDialog(Activity activity, String title, String message, final boolean finishActivity,
			final Runnable onClickRunnable) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new IapDialogClickListener(activity, finishActivity, onClickRunnable))
				.show();
	}

	/**
	 * Empty in this stub, which shows no progress dialog; the Samsung helper dismisses its own
	 * dialog here.
	 */
	public void dismissProgressDialog() {
	}

	public void stopRunningTask() {
		handler.removeCallbacksAndMessages(null);
	}

	private void postError() {
		final OnReceivedListener listener = receivedListener;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onError(OnReceivedListener.ERR_NO_RESULT);
			}
		});
	}
}
