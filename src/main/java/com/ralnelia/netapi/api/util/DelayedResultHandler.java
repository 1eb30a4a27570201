/*
 * Simulates a server reply. It builds a JSON string shaped like a real response and, 300 ms later,
 * passes it to the owning NetAPI2's handleResponse on this handler's looper thread, so it takes
 * the same parsing path as a network result.
 */
package com.ralnelia.netapi.api.util;

import android.os.Handler;
import android.os.Message;

class DelayedResultHandler extends Handler {

    NetAPI2 api;

    public DelayedResultHandler(NetAPI2 apiIn) {
        super();
        api = apiIn;
    }

    public void sendDelayedResult(int rcode, String rdesc) {
        StringBuffer buff = new StringBuffer();
        buff.append("{ \"res\": {").append(" \"rcode\": \"").append(String.valueOf(rcode)).append("\"");
        // rdesc is appended as-is. If it contains a double quote, the text no longer parses and
        // handleResponse reports RES_CODE_ERROR_NO_RESPONSE instead.
        buff.append(", \"rdesc\": \"").append(rdesc).append("\"");
        buff.append("}}");

        Message msg = obtainMessage(0);
        msg.obj = buff.toString();
        this.sendMessageDelayed(msg, 300);
    }

    @Override
    public void handleMessage(Message msg) {
        api.handleResponse((String) msg.obj);
    }
}
