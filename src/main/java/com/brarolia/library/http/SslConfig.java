/*
 * Builds the SSLContext for the key server from one bundled certificate. The certificate is held
 * in an in-memory key store, and the default trust manager checks server chains against it.
 */
package com.brarolia.library.http;

import android.content.Context;

import com.brarolia.library.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS set-up for the key server: trusts exactly the certificate in R.raw.cc_https (PEM or DER).
 */
public class SslConfig {

    public SSLContext createSslContext(Context appContext) {
        try (InputStream in = appContext.getResources().openRawResource(R.raw.cc_https)) {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            trusted.load(null, null);
            trusted.setCertificateEntry("cc_https", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and null randomness picks
            // the platform default.
            context.init(null, factory.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("key server certificate", e);
        }
    }
}
