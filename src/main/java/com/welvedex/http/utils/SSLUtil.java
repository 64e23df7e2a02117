/*
 * The socket factory comes from a TLS context whose only trust manager hands every check to the
 * platform's default X509 trust manager. That delegate is found through TrustManagerFactory with
 * the default algorithm and a null key store, which makes the factory load the system's installed
 * certificate authorities.
 */
package com.welvedex.http.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 配置: a socket factory that trusts what the system trusts.
 */
public final class SSLUtil {

    private SSLUtil() {
    }

    public static SSLSocketFactory getSslSocketFactory() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null random source leaves the
        // platform's default in place.
        context.init(null, new TrustManager[]{new DefaultSafeTrustManager()}, null);
        return context.getSocketFactory();
    }

    /**
     * Checks certificates with the system's own trust manager.
     */
    public static class DefaultSafeTrustManager implements X509TrustManager {

        private final X509TrustManager system;

        /**
         * Throws IllegalStateException at construction if the factory can't be made or yields no
         * X509 trust manager, so every later check has a delegate to call.
         */
        public DefaultSafeTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                X509TrustManager found = null;
                // The first X509 trust manager in the factory's list is taken; any later ones are
                // ignored.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
                if (found == null) {
                    throw new IllegalStateException("no system X509TrustManager");
                }
                system = found;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return system.getAcceptedIssuers();
        }
    }
}
