/*
 * Result callback for saving purchase info that only logs. It prints the success flag, result code
 * and description. It then logs success when the code is 9998 and failure for any other code,
 * whatever the success flag says.
 */
package com.ralnelia.game.ordering.main;

import android.util.Log;

import com.ralnelia.netapi.api.util.API_SaveLogData.OnSavePurchaseInfoRes;
import com.ralnelia.netapi.api.util.PurchaseData;

class SavePurchaseInfoCallback implements OnSavePurchaseInfoRes {
	final TSPreference preference;

	SavePurchaseInfoCallback(TSPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public void onSaveUserInfoResultReceived(boolean success, int resultCode, String resultDesc, PurchaseData purchase) {
		Log.d("TSS", "bSuccess -> " + success + "nResCode--> " + resultCode + " szResDesc  : " + resultDesc);
		
		if (resultCode == 9998) {
			Log.d("TSS", "Success!!!");
		} else {
			Log.d("TSS", "Fail!!!");
		}
	}
}
