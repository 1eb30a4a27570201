/*
 * Base for calls to the log server. A subclass builds RequestParams and passes them to callAPI,
 * which posts them asynchronously to the configured endpoint with the app's package name in a
 * header. NetApiResponseHandler routes the body to handleResponse, which unwraps the "res" object
 * and calls the subclass's onCallResult with rcode and rdesc. Transport failures reach
 * onCallResult directly with RES_CODE_ERROR_CANT_CONNECT. sendFakeResult pushes a synthetic reply
 * through the same handleResponse path after a delay.
 */
package com.ralnelia.netapi.api.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class NetAPI2 {
    public static final int API_ID_REGAUTHCODE    = 0;
    public static final int API_ID_SAVEUSERINFO  = 1;
    public static final int API_ID_CHANGEDEVICE   = 2;
    public static final int API_ID_GETDBVERSION   = 3;
    public static final int API_ID_DOWNLOADDB     = 4;

    public static final int RES_CODE_SUCCESS = 0;                   // 成功
    public static final int RES_CODE_INVALID_AUTHCODE = 100;        // 認証エラー
    public static final int RES_CODE_REG_EXPIRED = 110;             // 認証コード有効期限切れ
    public static final int RES_CODE_USE_EXPIRED = 120;             // サービス利用期限切れ
    public static final int RES_CODE_APP_ID_MISMATCH = 130;         // APP_ID不一致
    public static final int RES_CODE_INVALID_USERINFO = 200;        // 未登録ユーザーエラー
    public static final int RES_CODE_USERINF_MISMATCH = 300;        // ユーザー情報が一致しない
    public static final int RES_CODE_OFFSET_OVERFLLOW = 400;        // offsetの値が大きすぎる(差分取得時のみ)

    public static final int RES_CODE_ERROR_PARAM = 900;             // パラメータエラー(APP側のバグ)
    public static final int RES_CODE_ERROR_UNKNOWN = 999;           // サーバーエラー
    public static final int RES_CODE_ERROR_NO_RESPONSE =   9998;    // サーバーからのレスポンスがない正常にJSONに変換できない
    public static final int RES_CODE_ERROR_CANT_CONNECT =  9999;    // サーバーに接続できない

    protected static final String ERR_TAG = "tssSaveDataApi";

    /**
     * Has no scheme and ends in a slash, because callAPI puts the scheme in front and appends the
     * endpoint name directly after it.
     */
    private static final String baseUrl = "ad.vendor.example/save_translate/";
    /**
     * callAPI reads only index 0, so every subclass posts to this file whatever its API id.
     */
    private static final String endpoints[] = {
            "save_purchase_game_log.php",
    };

    private static final String packageHeader = "x-tss-packagename";

    /**
     * Created lazily on the first sendFakeResult call, so it binds to the looper of the thread
     * that made that first call.
     */
    private DelayedResultHandler fakeResultHandler;

    protected Context mContext;
    protected int mApiID;
    /**
     * When true, callAPI uses TrustAllAsyncHttpClient and an https URL; otherwise it uses a plain
     * AsyncHttpClient over http.
     */
    protected boolean mbUseHTTPS = false;

    public NetAPI2(Context context, int nAPIid) {
        super();
        mContext = context;
        mApiID = nAPIid;
    }

    protected void log_e(String log) {
        Log.e(ERR_TAG, log);
    }

    protected void log_d(String log) {
        Log.d(ERR_TAG, log);
    }

    protected abstract void onCallResult(boolean endRes, int rcode, String rdesc, JSONObject resJSON);

    // params
    //  pkg : package name
    //  store : name of store
    //  ver: PurchaseData data version
    //  ist_data : PurchaseData string
    //
    protected boolean callAPI(RequestParams params) {
        // true means only that the post was queued. Any exception while building the client or
        // posting, such as one from a null context, returns false, and this method does not invoke
        // the callback.
        boolean ret = true;
        try {
            AsyncHttpClient client;
            StringBuffer buff = new StringBuffer();
            if (mbUseHTTPS) {
                client = new TrustAllAsyncHttpClient();
                buff.append("https://");
            } else {
                client = new AsyncHttpClient();
                buff.append("http://");
            }
            // -Dnetapi.baseUrl=host[:port]/path/ points the log API elsewhere (e.g. a loopback stand-in)
            buff.append(System.getProperty("netapi.baseUrl", baseUrl)).append(endpoints[0]);
            client.addHeader(packageHeader, mContext.getPackageName());
            client.post(buff.toString(), params,  new NetApiResponseHandler(this));

        } catch(Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Package-private and final. It is reached from NetApiResponseHandler.onSuccess and from
     * DelayedResultHandler.
     */
    final void handleResponse(String responseBody) {
        //  サーバからのレスポンスを解析
        boolean bGetRes = true;
        JSONObject resJSON = null;
        try {
            JSONObject jObj = new JSONObject(responseBody);
            resJSON = jObj.getJSONObject("res");
        } catch (Exception e) {
            log_e(responseBody);
            e.printStackTrace();
            bGetRes = false;
        }
        // A body that is not JSON, or that has no object under "res", ends here with endRes false
        // and the raw body in rdesc.
        if (bGetRes == false) {
            onCallResult(false, RES_CODE_ERROR_NO_RESPONSE, "respose: " + responseBody, null);
            return;
        }
        // A present "res" counts as a received result even when the code is an error:
        // {"res":{"rcode":"110"}} gives endRes true, rcode 110 and rdesc "". A missing or
        // non-numeric rcode becomes 999.
        int rcode = JSONReader.readInt(resJSON, "rcode", NetAPI2.RES_CODE_ERROR_UNKNOWN);
        String rdesc = JSONReader.readString(resJSON, "rdesc", "");
        onCallResult(true, rcode, rdesc, resJSON);
    }

    protected void sendFakeResult(int rcode, String rdesc) {
        if (fakeResultHandler == null) {
            fakeResultHandler = new DelayedResultHandler(this);
        }
        fakeResultHandler.sendDelayedResult(rcode, rdesc);
    }
}
