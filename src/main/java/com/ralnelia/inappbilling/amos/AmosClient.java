/*
 * Runs a one-item purchase as an activity built on the app store SDK base activity. onCreate picks
 * the app and item ids, and each SDK callback then starts the next request: the selling list, then
 * the user's bought list, then the purchase itself. Finding the item already bought, or completing
 * the purchase, updates TSPreference, shows a toast and finishes. Every failure goes through
 * showError, which dismisses the progress dialog, toasts and finishes. The name and price that one
 * callback stores in itemInfo are read later by the purchase request.
 */
package com.ralnelia.inappbilling.amos;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.peldetra.appstoresdk.AppStoreBaseActivity;
import com.peldetra.appstoresdk.data.BuyItem;
import com.peldetra.appstoresdk.data.BuyItemListResponse;
import com.peldetra.appstoresdk.data.PurchaseRequest;
import com.peldetra.appstoresdk.data.PurchaseResponse;
import com.peldetra.appstoresdk.data.SellingItem;
import com.peldetra.appstoresdk.data.SellingItemListResponse;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class AmosClient extends AppStoreBaseActivity 
{

	Context context;
	/**
	 * Created in loadSellingItems; each exit path dismisses it if present.
	 */
	TSDialog progressDialog;
	/**
	 * Holds the ids chosen by getAppInfo, plus the name and price copied from the selling list.
	 */
	AmosItemInfo itemInfo; 
	
	private ArrayList<SellingItem> sellingItems;
	private ArrayList<BuyItem> buyItems;
	/**
	 * Only 0 is ever assigned, and loadSellingItems sends a request only for 0.
	 */
	private int state; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// getAppInfo returns null for an unlisted target language. The next line therefore needs a
		// listed language or a package name containing "lite" or "pro".
		itemInfo = getAppInfo(context);
		// The SDK is initialized before any request is sent.
		initialize(itemInfo.app_id, "release");
		state = 0;
		
		loadSellingItems(state);
	}
	
	@Override
	public void onSellingItemList(SellingItemListResponse response)
	{
		// Any code other than "00000000" counts as failure, and the SDK's message is shown under
		// the code "unknown".
		if(!response.getErrorCode().equals("00000000"))
		{
			showError("unknown", response.getErrorMsg());
			return;
		}
		sellingItems = response.getItemList();
		try
		{
			boolean isFindItem = false;
			Iterator<SellingItem> it = sellingItems.iterator();
			while (it.hasNext())
			{
				SellingItem item = it.next();
				// Ids are compared ignoring case, entries without an id are skipped, and the first
				// match wins.
				if(item.getItemId() != null && item.getItemId().equalsIgnoreCase(itemInfo.inapp_pid))
				{
					isFindItem = true;
					itemInfo.mProductName = item.getItemName();
					// The price text must be a plain integer. "1200" parses, while "1,200" throws
					// NumberFormatException and ends in showError("unknown", null).
					itemInfo.mPrice = Integer.parseInt(item.getPrice());
					break;
				}
			}
			if(!isFindItem)
			{
				showError("ITMP0002", null);
				return;
			}
			
			// The bought list is requested only once the item is found; its answer arrives in
			// onBuyItemList.
			requestBuyItemList(itemInfo.app_id);
		} catch (Exception e) {
			e.printStackTrace();
			showError("unknown", null);
		}					
	}
	
	@Override
	public void onBuyItemList(BuyItemListResponse response)
	{
		if(!response.getErrorCode().equals("00000000"))
		{
			showError(response.getErrorCode(), response.getErrorMsg());
			return;
		}
		
		buyItems = response.getItemList();
		try
		{
			boolean isBuy = false;
			Iterator<BuyItem> it = buyItems.iterator();
			while (it.hasNext())
			{
				BuyItem item = (BuyItem) it.next();
				if(item.getItemId() != null && item.getItemId().equalsIgnoreCase(itemInfo.inapp_pid))
				{
					isBuy = true;
					break;
				}
			}
			// A matching bought item ends the flow without a purchase; otherwise the purchase
			// request follows.
			if(isBuy)
			{
				if(progressDialog != null)
				{
					progressDialog.dismiss();
				}
				// The same preference call as on purchase completion, but with false as the second
				// argument.
				TSPreference.getInstance(context).setLiteVersion(false, false);
				
				Toast.makeText(context, MultiLangRcs.getString(context, "dialog_msg_already_purchase"), Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			else
			{
				requestItemPurchase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reaching here, the list reply had code "00000000", so that code selects its fallback
			// text.
			showError(response.getErrorCode(), null);
		}
	}
	
	/**
	 * Package-private so AmosCancelListener can call it. It dismisses the dialog, shows a short
	 * toast built by buildErrorMessage and finishes the activity.
	 */
	final void showError(String code , String message) 
	{		
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		Toast toast = Toast.makeText(context, buildErrorMessage(code, message), Toast.LENGTH_SHORT);
		toast.show();
		finish();
	}

	/**
	 * With a message, the result is "[Error : " + code + "]" + message; for example, code
	 * "USR00001" and message "x" give "[Error : USR00001]x". Without one, a fallback text is
	 * chosen per code, with the default kept for unlisted codes, and placed into the
	 * str_unexpected_inapp_err resource.
	 */
	private String buildErrorMessage(String code, String message)
	{
		StringBuffer sb = new StringBuffer();
		if(message != null)
		{
			sb.append("[Error : ");
			sb.append(code);
			sb.append("]");
			sb.append(message);
		}
		else
		{
			String errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd";
			// Codes match ignoring case, and the first matching branch sets the text.
			if(code.equalsIgnoreCase("00000000"))
				errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("unknown"))
				errmessage = "\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("NET00000"))
				errmessage = "\ufffd\ufffd\u01ae\ufffd\ufffd\u0169 \ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("JSON0000"))
				errmessage = "json \ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("initialize"))
				errmessage = "SDK \ufffd\u02b1\ufffd\u022d \ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00001"))
				errmessage = "\ufffd\u07fa\ufffd\ufffd\ufffd\ufffd\u0338\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00002"))
				errmessage = "\ufffd\ufffd\ufffd\u04b0\ufffd\ufffd\ufffd\ufffd\u047a\ufffd\u0439\ufffd\u0223";
			else if(code.equalsIgnoreCase("USR00003"))
				errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \u022e\ufffd\u03ba\u04b0\ufffd";
			else if(code.equalsIgnoreCase("USR00004"))
				errmessage = "\ufffd\u0634\ufffd\ufffd\ufffd\u0335\ufffd\ufffd \u017b\ufffd\ufffd \ufffd\u01f4\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd";
			else if(code.equalsIgnoreCase("USR00005"))
				errmessage = "\ufffd\ufffd\u0439\ufffd\u0223 \ufffd\ufffd\ufffd\ufffd\u023d\ufffd\ufffd\ufffd\ufffd \ufffd\u02b0\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd";
			else if(code.equalsIgnoreCase("USR00008"))
				errmessage = "\ufffd\u07fa\ufffd\ufffd\ufffd ID \ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00010"))
				errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0439\ufffd\u0223 \ufffd\ufffd\ufffd\ufffd\u0121";
			else if(code.equalsIgnoreCase("USR00012"))
				errmessage = "\ufffd\u07f8\ufffd\ufffd\ufffd \ufffd\u043d\ufffd\ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00013"))
				errmessage = "\ufffd\ufffd\ufffd\u03f9\u07fc\ufffd \ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00014"))
				errmessage = "\ufffd\u07fa\ufffd\ufffd\ufffd \ufffd\u0433\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00016"))
				errmessage = "\ufffd\u07fa\ufffd\ufffd\u0235\ufffd\ufffd\ufffd\u033d\ufffd\ufffd\ufffd\ufffd\u0335\ufffd";
			else if(code.equalsIgnoreCase("USR00017"))
				errmessage = "\ufffd\u04b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("USR00018"))
				errmessage = "\ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("ITMP0001"))
				errmessage = "\ufffd\ufffd\ufffd\u0170\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\ufffd";
			else if(code.equalsIgnoreCase("ITMP0002"))
				errmessage = "\ufffd\u01f8\ufffd\ufffd\ufffd\ufffd\u03be\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u01b4\ufffd";
			else if(code.equalsIgnoreCase("ITMP0003"))
				errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("ITMP0006"))
				errmessage = "\ufffd\u0339\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
			else if(code.equalsIgnoreCase("ITMP0007"))
				errmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u2c23 \ufffd\ufffd\ufffd\ufffd";
			
			// The resource's %d is swapped for %s so the combined string can fill it. For code
			// "ITMP0002" the argument is "ITMP0002 : " followed by that code's text.
			sb.append(String.format(MultiLangRcs.getString(context, "str_unexpected_inapp_err").replace("%d", "%s"), code+" : "+errmessage));			
		}
		return sb.toString();
	}	

	/**
	 * Shows a cancelable progress dialog; cancelling it ends the flow through AmosCancelListener.
	 * For state 0 it then requests the selling list, whose answer arrives in onSellingItemList.
	 */
	private void loadSellingItems(int state)
	{
		progressDialog = new TSDialog(context);
		progressDialog.setProgressBar(MultiLangRcs.getString(context, "str_loading"));
		progressDialog.setCancelable(true);		
		progressDialog.setOnCancelListener(new AmosCancelListener(this));
		progressDialog.show();
		switch (state) 
		{
		case 0:
			requestSellingItemList(itemInfo.app_id);
			break;
		}
	}
	
	private void requestItemPurchase()
	{
		// The loading dialog is closed before the purchase request. The result arrives in
		// onPurchaseComplete or onPurchaseError.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		PurchaseRequest request = new PurchaseRequest();
		request.setAppId(itemInfo.app_id);
		request.setItemId(itemInfo.inapp_pid);
		request.setProductName(itemInfo.mProductName);
		request.setPrice(itemInfo.mPrice);
		requestPurchase(request);
	}
	
	@Override
	public void onPurchaseComplete(PurchaseResponse response) 
	{
		// Records the purchase in preferences before the thank-you toast and finish.
		TSPreference.getInstance(context).setLiteVersion(false, true);
		
		// 구매 완료
		Toast toast = Toast.makeText(context, MultiLangRcs.getString(context, "dialog_msg_thankyou_purchase"), Toast.LENGTH_LONG);
		toast.show();
		finish();

	}
	
	@Override
	public void onPurchaseError(PurchaseResponse response) 
	{
		showError(response.getErrorCode(), response.getErrorMsg());
	}	
	
	/**
	 * Picks ids by package name first: any name containing "lite" or "pro" gets one fixed pair
	 * whatever the language. Otherwise the stored target language selects the pair, and an
	 * unlisted language returns null.
	 */
	public AmosItemInfo getAppInfo(Context context) {
		AmosItemInfo info = new AmosItemInfo(this);
		String packageName = context.getPackageName();
		
		if(packageName.contains("lite") || packageName.contains("pro"))
		{
			info.app_id = "90000189";
			info.inapp_pid = "0000000216";
		}
		else
		{
			int lang = TSPreference.getInstance(context).getTargetLanguage();
			switch(lang)
			{
			case 2:
				info.app_id = "90000179";
				info.inapp_pid = "0000000217";
				break;
			case 4:
				info.app_id = "90000180";
				info.inapp_pid = "0000000218";
				break;
			case 5:
				info.app_id = "90000181";
				info.inapp_pid = "0000000219";
				break;
			case 6:
				info.app_id = "90000182";
				info.inapp_pid = "0000000220";
				break;
			case 9:
				info.app_id = "90000183";
				info.inapp_pid = "0000000221";
				break;
			case 3:
				info.app_id = "90000184";
				info.inapp_pid = "0000000222";
				break;
			case 1:
				info.app_id = "90000185";
				info.inapp_pid = "0000000223";
				break;
			case 7:
				info.app_id = "90000186";
				info.inapp_pid = "0000000224";
				break;
			case 10:
				info.app_id = "90000187";
				info.inapp_pid = "0000000225";
				break;					
			case 8:
				info.app_id = "90000188";
				info.inapp_pid = "0000000387";
				break;
			default:
				info = null;
			}			
		} 		
		return info;
	}

	/**
	 * Mutable holder for the store ids and the selling item's name and price; client keeps the
	 * activity that created it.
	 */
	public static class AmosItemInfo
	{
		public String app_id;
		public String inapp_pid;
		public int mPrice;
		public String mProductName;
		final AmosClient client;
		
		public AmosItemInfo(AmosClient amosClient)
		{
			client = amosClient;
		}
	}
}
