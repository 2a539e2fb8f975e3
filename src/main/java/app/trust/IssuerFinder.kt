/*
 * A null result means no trusted certificate was found to have signed cert.
 */
package app.trust

import java.security.cert.X509Certificate

/** Finds the trusted certificate that signed a certificate. */
interface IssuerFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
