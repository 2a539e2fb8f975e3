/*
 * Checks TrustedIssuerStore's issuer lookup and the peer list that ProviderThunk case 11 returns,
 * using PEM certificates loaded from test resources. It also checks the Conscrypt version.
 */
package app.trust

import app.crypto.ConscryptChecks
import app.storage.ProviderThunk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class TlsFragmentsTest {
    private fun cert(name: String) = CertificateFactory.getInstance("X.509")
        .generateCertificate(javaClass.getResourceAsStream("$name.pem")) as X509Certificate

    @Test
    fun theIssuerIsTheCaWhoseKeySignedTheCertificate() {
        val (ca, otherCaSameName, leaf) = listOf(cert("ca"), cert("ca2"), cert("leaf"))
        // ca2 has ca's name but not its key, so the lookup must compare keys. With only ca2
        // present, the lookup gives null.
        assertEquals(ca, TrustedIssuerStore(otherCaSameName, ca).findIssuer(leaf))
        assertNull(TrustedIssuerStore(otherCaSameName).findIssuer(leaf))

        // The peer certificates of a handshake come out as X509 certificates for pinning.
        val connection = W5.k_2().apply { e = W5.k_2.Handshake(listOf(leaf, ca)) }
        // The certificates come back in handshake order, leaf first.
        assertEquals(listOf(leaf, ca), ProviderThunk(11, connection).invoke())
    }

    @Test
    fun conscryptIsRecentEnough() {
        assertTrue(ConscryptChecks.isConscryptAtLeast21())
    }
}
