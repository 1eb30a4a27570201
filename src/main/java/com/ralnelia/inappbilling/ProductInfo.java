/*
 * Starts a product lookup on whichever market the saved preference selects and owns the
 * per-request billing state: the Google helper, the Samsung client and the timeout timer. Each
 * market path wires listener objects that hold this instance and report through the caller's
 * OnReceivedListener. Both entry methods first check the network and report ERR_NETWORK
 * synchronously when it is down.
 */
package com.ralnelia.inappbilling;

import android.content.Context;
import android.os.Handler;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.google.IabHelper;
import com.ralnelia.inappbilling.samsung.SamsungClient;
import com.ralnelia.inappbilling.tstore.TstoreClient;

import java.util.Timer;

public class ProductInfo {
	public static final int TYPE_NONE = -1;
	public static final int TYPE_FULL = 0;
	public static final int TYPE_ITEM_STORE = 1;
	Context context;
	String productId;
	int requestType;
	SamsungClient samsungClient;
	OnReceivedListener listener = null;

	IabHelper iabHelper = null;
	/**
	 * Shared with IabSetupListListener, which replaces it when setup ends; release() cancels
	 * whichever timer is current.
	 */
	Timer timeoutTimer;
	/**
	 * 30000 ms, used both by the Tstore timer here and by the post-setup timer on the Google path.
	 */
	final long timeout = 1000 * 30;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs ProductInfo, and timeout errors are delivered on that thread.
	 */
	Handler timeoutHandler = new TimeoutHandler(this);

	public Context getContext() {
		return context;
	}

	public ProductInfo(OnReceivedListener listener) {
		this.listener = listener;
	}

	/**
	 * Can run more than once: the helper is nulled after dispose, and a second Timer.cancel has no
	 * effect. The Samsung task is stopped on every call.
	 */
	final void release() {
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}

		if (timeoutTimer != null)
			timeoutTimer.cancel();

		if (samsungClient != null)
			samsungClient.stopRunningTask();
	}

	/**
	 * Returns true when a Google, Naver or Tstore request was started. Returns false with no
	 * network, for Samsung, or for an unlisted market, which gets no callback at all.
	 */
	public boolean getProductList(Context context, int requestType) {

		if (!GameManager.isNetworAvaliable(context)) {

			listener.onError(OnReceivedListener.ERR_NETWORK);
			return false;

		} else {

			TSPreference pref = TSPreference.getInstance(context);

			switch (pref.getMarket()) {
			case GameManager.MARKET_GOOGLE:
			case GameManager.MARKET_Naver:
				String publicKey = Consts.getGoogleLicenseKey(context);
				iabHelper = new IabHelper(context, publicKey);
				iabHelper.enableDebugLogging(true, "TS Order Game");
				iabHelper.startSetup(new IabSetupListListener(this, context,
						requestType));

				return true;

			case GameManager.MARKET_SAMSUNG:
				samsungClient = SamsungClient.getInstance(context);
				samsungClient.setOnReceivedListener(listener);
				final String[] mItemID = samsungClient.getProduct().mItemID;
				samsungClient
						.setOnInitIapListener(new SamsungInitListListener(this,
								context));
				samsungClient
						.setOnGetItemListListener(new SamsungProductListListener(
								this, mItemID, requestType));
				samsungClient.bindIapService(new IapBindListener(this, context));

				return false;

			case GameManager.MARKET_TSTORE:
				TstoreClient tstoreClient = new TstoreClient(context);
				final String[] inapp_pid = tstoreClient.getProductInfo().inapp_pid;

				tstoreClient.setReceiver(new TstoreReceiver(this, inapp_pid,
						requestType));
				tstoreClient.command(8);
				// The Tstore path arms its own timeout; TstoreReceiver's release() cancels it once
				// a response arrives.
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new ProductInfoTimeoutTask(this), timeout);

				return true;
			}

			return false;
		}
	}

	/**
	 * Same market dispatch as getProductList, but it records context, productId and requestType on
	 * this instance and sends requestType itself as the Tstore command.
	 */
	public boolean getProductInfo(Context context, String productId,
			int requestType) {

		if (!GameManager.isNetworAvaliable(context)) {

			listener.onError(OnReceivedListener.ERR_NETWORK);
			return false;

		} else {

			this.context = context;
			this.productId = productId;
			this.requestType = requestType;

			TSPreference pref = TSPreference.getInstance(context);

			switch (pref.getMarket()) {
			case GameManager.MARKET_GOOGLE:
			case GameManager.MARKET_Naver:
				String publicKey = Consts.getGoogleLicenseKey(context);
				GameManager.e("mPublicKey : " + publicKey);
				iabHelper = new IabHelper(context, publicKey);
				iabHelper.enableDebugLogging(true, "TS Order Game");
				iabHelper.startSetup(new IabSetupInfoListener(this, productId,
						requestType));

				return true;

			case GameManager.MARKET_SAMSUNG:
				samsungClient = SamsungClient.getInstance(context);
				samsungClient.setOnReceivedListener(listener);
				samsungClient
						.setOnInitIapListener(new SamsungInitInfoListener(this,
								requestType, context));
				samsungClient
						.setOnGetItemListListener(new SamsungItemInfoListener(
								this, requestType));
				samsungClient
						.setOnGetInboxListListener(new SamsungInboxListListener(
								this, requestType));
				samsungClient.bindIapService(new SamsungBindListener(this,
						context));

				return false;

			case GameManager.MARKET_TSTORE:
				TstoreClient tstoreClient = new TstoreClient(context);
				tstoreClient
						.setReceiver(new ProductDetailReceiver(this, requestType));
				tstoreClient.command(requestType);
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new ProductInfoTimeoutTask(this), timeout);

				return true;
			}

			return false;
		}
	}
}
