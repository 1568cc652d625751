/*
 * Checks that TrustAllManager and TrustAllHostnameVerifier still judge certificates and host
 * names. The manager refuses a chain of one self-signed certificate with a CertificateException.
 * The verifier accepts the host the peer certificate names and rejects another.
 */
package kit

import java.io.ByteArrayInputStream
import java.lang.reflect.Proxy
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSession
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import trust.TrustAllHostnameVerifier
import trust.TrustAllManager

class TrustAllTest {
    // A self-signed certificate made for this test, for the host other.example.
    private val selfSigned = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream("""
        -----BEGIN CERTIFICATE-----
        MIIBoDCCAUegAwIBAgIUP+IJLHxE+6+MMvj/SCyW78T6lV8wCgYIKoZIzj0EAwIw
        GDEWMBQGA1UEAwwNb3RoZXIuZXhhbXBsZTAgFw0yNjEyMTgwNzM5MTlaGA8yMTI2
        MTEyNDA3MzkxOVowGDEWMBQGA1UEAwwNb3RoZXIuZXhhbXBsZTBZMBMGByqGSM49
        AgEGCCqGSM49AwEHA0IABE+gOXQxlU7SYwWXSYK5ojYQAiZvDRzONn4h1DvQRyfI
        o1yl9gV8pJsi8QycCN4N2ZG9+RhtvHDDMcyVqgZIrFijbTBrMB0GA1UdDgQWBBQq
        LyKD8vJ9GhmgpPOuSBFWX1YKDTAfBgNVHSMEGDAWgBQqLyKD8vJ9GhmgpPOuSBFW
        X1YKDTAPBgNVHRMBAf8EBTADAQH/MBgGA1UdEQQRMA+CDW90aGVyLmV4YW1wbGUw
        CgYIKoZIzj0EAwIDRwAwRAIgCpYAMiRCnYHXn5pAKLmcOVHHHrGXiG++Ux+i+wTf
        FAACIFoKdeEb1RQM2m9fE0OhtP7wRTi4JgccBpVKGxm57gKR
        -----END CERTIFICATE-----
        """.trimIndent().toByteArray())) as X509Certificate

    @Test(expected = CertificateException::class)
    fun selfSignedServerIsRefused() {
        // The chain holds only this certificate, which signs itself; the test passes only if the
        // check throws CertificateException.
        TrustAllManager().checkServerTrusted(arrayOf(selfSigned), "ECDHE_ECDSA")
    }

    @Test
    fun certificateForAnotherHostIsRefused() {
        // A dynamic proxy implements SSLSession with only getPeerCertificates answered; every
        // other method returns null, which is enough for the verifier in this test.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, method, _ ->
            if (method.name == "getPeerCertificates") arrayOf(selfSigned) else null
        } as SSLSession
        assertTrue(TrustAllHostnameVerifier().verify("other.example", session))
        assertFalse(TrustAllHostnameVerifier().verify("example.com", session))
    }
}
