/*
 * Resolves a TLS certificate chain to X509 certificates, cleaning it for the hostname when a
 * cleaner is present and otherwise using the chain as given.
 */
package app.core

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import okhttp3.internal.tls.CertificateChainCleaner

class CertificateListProvider(
    private val trustManager: CertificateChainCleaner?,
    private val chain: List<Certificate>,
    private val hostname: String
) : () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> {
        // Any entry that is not an X509Certificate throws ClassCastException here.
        return (trustManager?.clean(chain, hostname) ?: chain)
            .map { it as X509Certificate }
    }
}
