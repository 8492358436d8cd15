/*
 * SSL socket factory that passes every socket creation to another factory, then limits each
 * resulting SSLSocket to TLSv1.2 and TLSv1.1. HttpClient wraps its SSL context's factory in it, so
 * every socket that factory creates for the client passes through enableTls12. Cipher suite
 * queries go straight to the delegate.
 */
package com.galdarix.library.http.client;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory2 extends SSLSocketFactory {
    /**
     * This list replaces the socket's enabled protocols entirely, so any other protocol the
     * delegate enabled by default is turned off.
     */
    private final static String[] TLS12_PROTOCOLS = {"TLSv1.2", "TLSv1.1"};
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory2(SSLSocketFactory delegate) {
        this.delegate = delegate;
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
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Sockets that are not SSLSockets are returned untouched. If the platform rejects the list,
     * the error is logged and the socket keeps its default protocols, so the connection is not
     * failed here.
     */
    private Socket enableTls12(Socket socket) {
        try {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS12_PROTOCOLS);
            }
        } catch (Exception e) {
            Log.i("Tls12SocketFactory", "try support TLSv1.2 fail!!");
            e.printStackTrace();
        }
        return socket;
    }
}
