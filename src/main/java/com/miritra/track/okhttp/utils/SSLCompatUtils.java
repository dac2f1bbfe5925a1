/*
 * Wraps a TLS socket factory so that each SSLSocket it creates enables only protocols without
 * "SSL" in their names, plus an extended cipher suite list below Android 5.0 (API 21). The static
 * block builds both lists once at class load by probing a socket from the platform's default
 * factory. Each createSocket overload delegates to an SSLContext factory and then applies the
 * lists through upgradeTLS. OkHttpClientUtil takes the factory from initSSLSocketFactory and the
 * trust manager from initTrustManager.
 */
package com.miritra.track.okhttp.utils;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p>SSLSocketFactory Utility Class</p>
 * <p>Enhanced SSLSocketFactory For Android Platform.
 */
public class SSLCompatUtils extends SSLSocketFactory {

    /**
     * Both stay null when the probe socket is null; cipherSuites is only filled below API 21.
     */
    public static String[] protocols;
    public static String[] cipherSuites;

    static {
        // create a bogus sslSocket in order to get supported protocols and cipher suites
        try {
            // An unconnected socket is enough to read what the platform supports; an IOException
            // is rethrown unchecked, which makes class initialization fail.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                //don't add SSL protocol
                List<String> protocolList = new LinkedList<>();
                for (String protocol : socket.getSupportedProtocols()) {
                    // Upper-casing makes the match case-insensitive, so for example SSLv3 is
                    // dropped and TLSv1.2 kept.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        protocolList.add(protocol);
                    }
                }
                protocols = protocolList.toArray(new String[protocolList.size()]);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<String> preferredCipherSuites = Arrays.asList(
                            "TLS_RSA_WITH_AES_256_GCM_SHA384",
                            "TLS_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECHDE_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_RSA_WITH_AES_128_CBC_SHA",
                            "TLS_RSA_WITH_AES_256_CBC_SHA",
                            "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
                    List<String> supportedCipherSuites = Arrays.asList(socket.getSupportedCipherSuites());
                    HashSet<String> setHashSet = new HashSet<>(preferredCipherSuites);
                    // Only preferred suites the socket supports survive, and the union with the
                    // already enabled suites keeps every default suite as well.
                    setHashSet.retainAll(supportedCipherSuites);
                    //add cipher suites built in
                    setHashSet.addAll(new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites())));
                    cipherSuites = setHashSet.toArray(new String[setHashSet.size()]);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private SSLSocketFactory defaultFactory;

    public SSLCompatUtils(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null array makes SSLContext.init fall back to the platform's default trust
            // managers.
            X509TrustManager[] manager = trustManager != null ? new X509TrustManager[]{trustManager} : null;
            sslContext.init(null, manager, null);
            defaultFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException, such as TLS being unavailable, surfaces as an
            // AssertionError.
            throw new AssertionError();
        }
    }

    public SSLCompatUtils() {
        this(initTrustManager());
    }

    public static SSLCompatUtils initSSLSocketFactory() {
        // Passing null gives the SSLContext the platform's default trust managers instead of
        // calling initTrustManager.
        return new SSLCompatUtils((X509TrustManager) null);
    }

    public static X509TrustManager initTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory from the system's default trust store; the
            // first X509TrustManager found is returned.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    private void upgradeTLS(SSLSocket socket) {
        if (protocols != null) {
            socket.setEnabledProtocols(protocols);
        }
        // Cipher suites are overridden only below API 21; newer platforms keep their own enabled
        // suites.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && cipherSuites != null) {
            socket.setEnabledCipherSuites(cipherSuites);
        }
    }

    /**
     * Both getters return the static cipherSuites array built by the static block.
     */
    public String[] getDefaultCipherSuites() {
        return cipherSuites;
    }

    public String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Every overload creates the socket through the SSLContext factory and applies upgradeTLS
        // when the result is an SSLSocket. This layered variant wraps an existing socket, which is
        // the form OkHttp uses to start TLS over its plain connection.
        Socket socket = defaultFactory.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = defaultFactory.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = defaultFactory.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = defaultFactory.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = defaultFactory.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

}
