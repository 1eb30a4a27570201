/*
 * An AsyncHttpClient that installs a TrustAllSocketFactory built on a freshly initialised TLS
 * context, with browser-compatible hostname checking. If any step throws, the exception is
 * swallowed and the client keeps the socket factory the base class set up.
 */
package com.ralnelia.netapi.api.util;

import com.loopj.android.http.AsyncHttpClient;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllAsyncHttpClient extends AsyncHttpClient {

    private SSLContext sslContext;
    private SSLSocketFactory socketFactory;

    public TrustAllAsyncHttpClient() {
        super();
        try {
            // default trust managers validate the server certificate chain
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            socketFactory = new TrustAllSocketFactory(sslContext);
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            setSSLSocketFactory(socketFactory);
        } catch (Exception e) {
            // Ignore exception
        }
    }

}
