/*
 * Wraps the socket factory of a TLS SSLContext built from the given managers. Cipher-suite queries
 * pass straight through, and every createSocket overload gets its socket from the wrapped factory
 * and runs it through enableTls before returning it.
 */
package com.selvara.gome.ghttp.network2.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory over the given managers; every socket it creates has TLSv1.1 and TLSv1.2
 * enabled, which older devices leave off by default.
 */
public class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols replaces the whole list, so each socket allows only these two versions.
     * A runtime that lacks either version makes that call throw IllegalArgumentException.
     */
    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public MySSLSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers,
                              SecureRandom random) throws Exception {
        // Null key managers or trust managers make init fall back to the platform defaults. A
        // failure in getInstance or init propagates out of the constructor.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers, trustManagers, random);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is configured before it connects, so the protocols are in place before any
        // handshake.
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layering overload puts TLS on top of an already connected socket to the named host.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }
}
