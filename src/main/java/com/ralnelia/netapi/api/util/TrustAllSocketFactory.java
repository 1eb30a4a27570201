/*
 * An Apache SSLSocketFactory that creates sockets from its own SSLContext instead of the base
 * class's. The SSLContext constructor adopts the caller's context, while the KeyStore constructor
 * initialises the field's context with the default managers. Layered sockets made over an existing
 * connection are checked against the host name before they are returned.
 */
package com.ralnelia.netapi.api.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * The field initializer runs before either constructor body, so the SSLContext-taking
     * constructor creates this instance and then replaces it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);

        sslContext.init(null, null, null);
    }

    public TrustAllSocketFactory(SSLContext sslContextIn)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The cast selects the KeyStore overload of the base constructor.
        super((KeyStore) null);
        sslContext = sslContextIn;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // the layered socket bypasses the base class check, so verify the host here
        getHostnameVerifier().verify(host, sslSocket);
        // Reached only if verify did not throw. On a host mismatch its IOException propagates and
        // the socket is not returned.
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context; no host check happens here.
        return sslContext.getSocketFactory().createSocket();
    }
}
