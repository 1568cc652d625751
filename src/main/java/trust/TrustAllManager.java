/*
 * Checks certificate chains by handing every check to the platform's default X509 trust manager.
 * The constructor looks that manager up once, and all three methods then ask it and return or
 * throw what it does.
 */
package trust;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificate chains, client or server, as the platform's default trust manager does, and
 * names its accepted issuers.
 */
public final class TrustAllManager implements X509TrustManager {
    private final X509TrustManager platform;

    public TrustAllManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // A failed lookup or init becomes an unchecked exception, so construction fails
            // instead of leaving platform unset.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A rejected chain surfaces as the platform's CertificateException, unchanged.
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
