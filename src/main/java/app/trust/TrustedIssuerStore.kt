/*
 * Groups CA certificates by subject name so that findIssuer can take a certificate's issuer name,
 * fetch the CAs with that subject and return the first one whose public key verifies the
 * certificate's signature. Equality and hash code are taken from that map alone.
 */
package app.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by their subject to enable finding
 * issuer certificates of other X509 certificates.
 */
class TrustedIssuerStore(
    vararg caCerts: X509Certificate
): IssuerFinder {

    val x509CertBySubject =
        mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        // compute adds to the set already stored for this subject, or starts a new one. CAs that
        // share a subject stay together, and equal certificates collapse into one entry.
        caCerts.forEach { x509CertBySubject.compute(it.subjectX500Principal) { _, v ->  v?.apply { add(it) } ?: mutableSetOf(it) }
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        // Returns null when no CA has that subject or none of them verifies. Any exception from
        // verify counts as a non-match.
        return x509CertBySubject[cert.issuerX500Principal]?.firstOrNull {
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other === this) || ((other is TrustedIssuerStore) && (other.x509CertBySubject == this.x509CertBySubject))
    }

    override fun hashCode(): Int {
        return x509CertBySubject.hashCode()
    }
}
