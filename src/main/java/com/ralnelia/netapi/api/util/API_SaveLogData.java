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

    public boolean callAPI(String storeId, PurchaseData ui)
    {
        // params
        //  pkg : package name
        //  store : name of store
        //  ver: PurchaseData data version
        //  ist_data : PurchaseData string
        //

        if (ui.getPackageName() == null) {
            log_d("INVALID getPackageName");
            return true;
        }
        if (ui.getStore() == null) {
            log_d("INVALID getStore");
            return true;
        }
        if (ui.getSL() == null) {
            log_d("INVALID getSL");
            return true;
        }
        if (ui.getTL() == null) {
            log_d("INVALID getTL");
            return true;
        }
        if (ui.getStage() == null) {
            log_d("INVALID getStage");
            return true;
        }
        RequestParams params = new RequestParams();
        params.put("pkg", ui.getPackageName());
        params.put("store", ui.getStore());
        params.put("ver", ui.getSL());
        params.put("ist_data", ui.getTL());
        params.put("stage", ui.getStage());

        return super.callAPI(params);
    }

    @Override
    protected void onCallResult(boolean sucess, int resCode, String resDesc, JSONObject res)
    {
        if (listener != null) {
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
         * @param ui PurchaseData
         */
        void onSaveUserInfoResultReceived(boolean ok, int resCode, String resDesc, PurchaseData ui);
    }
}
