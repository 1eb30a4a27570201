/*
 * Adapts AsyncHttpClient callbacks to NetAPI2. A successful body goes to handleResponse for
 * parsing, while any failure reports RES_CODE_ERROR_CANT_CONNECT with the error's text and ignores
 * the content.
 */
package com.ralnelia.netapi.api.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

class NetApiResponseHandler extends AsyncHttpResponseHandler {
    final NetAPI2 api;

    NetApiResponseHandler(NetAPI2 apiIn) {
        super();
        api = apiIn;
    }

    @Override
    public void onSuccess(String response) {
        api.handleResponse(response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        error.printStackTrace();
        api.onCallResult(false, NetAPI2.RES_CODE_ERROR_CANT_CONNECT, error.toString(), null);
    }
}
