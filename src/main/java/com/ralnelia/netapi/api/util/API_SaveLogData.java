/*
 * Sends one purchase record to the log server. callAPI checks that each PurchaseData field is
 * non-null, copies the fields into form parameters and passes them to NetAPI2 for an asynchronous
 * post. NetAPI2 later calls onCallResult, which forwards the outcome to the listener given at
 * construction.
 */
package com.ralnelia.netapi.api.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class API_SaveLogData extends NetAPI2
{
    private OnSavePurchaseInfoRes listener;

    public API_SaveLogData(Context context, OnSavePurchaseInfoRes userinfo_listener)
    {
        super(context, API_ID_SAVEUSERINFO);

        listener = userinfo_listener;
    }

    /**
     * purchase must be non-null, because the first check calls a getter on it and throws
     * NullPointerException otherwise.
     */
    public boolean callAPI(String storeId, PurchaseData purchase)
    {
        // params
        //  pkg : package name
        //  store : name of store
        //  ver: PurchaseData data version
        //  ist_data : PurchaseData string
        //

        if (purchase.getPackageName() == null) {
            // A missing field logs and returns true, the same value as a post that was started. No
            // request is made, so the listener is never called for this record.
            log_d("INVALID getPackageName");
            return true;
        }
        if (purchase.getStore() == null) {
            log_d("INVALID getStore");
            return true;
        }
        if (purchase.getVersion() == null) {
            log_d("INVALID getVersion");
            return true;
        }
        if (purchase.getInstallDate() == null) {
            log_d("INVALID getInstallDate");
            return true;
        }
        if (purchase.getStage() == null) {
            log_d("INVALID getStage");
            return true;
        }
        RequestParams params = new RequestParams();
        params.put("pkg", purchase.getPackageName());
        params.put("store", purchase.getStore());
        params.put("ver", purchase.getVersion());
        params.put("ist_data", purchase.getInstallDate());
        params.put("stage", purchase.getStage());

        // The returned value only says whether the post was queued. The server's answer arrives
        // later through onCallResult.
        return super.callAPI(params);
    }

    @Override
    protected void onCallResult(boolean sucess, int resCode, String resDesc, JSONObject res)
    {
        if (listener != null) {
            // The parsed response is dropped and null is passed as the purchase argument, so
            // listeners receive only the flag, code and description.
            listener.onSaveUserInfoResultReceived(sucess, resCode, resDesc, null);
        }
    }

    /**
     * Receives the result of saving purchase data.
     */
    public interface OnSavePurchaseInfoRes {

        /**
         * @param ok OK:true NG: false
         * @param resCode entity from NetAPI2.RES_CODE_*
         * @param resDesc description returned with the result
         * @param purchase PurchaseData
         */
        void onSaveUserInfoResultReceived(boolean ok, int resCode, String resDesc, PurchaseData purchase);
    }
}
