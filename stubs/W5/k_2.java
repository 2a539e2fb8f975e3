// Stand-in for OkHttp's connection (shrunk name W5.k_2): only the TLS handshake field that ProviderThunk reads.
package W5;

import java.security.cert.Certificate;
import java.util.List;

/** A connection; e is its TLS handshake, null until one took place. */
public final class k_2 {
    public Handshake e;

    public static final class Handshake {
        public final List<Certificate> peerCertificates;

        public Handshake(List<Certificate> peerCertificates) {
            this.peerCertificates = peerCertificates;
        }

        public List<Certificate> a() {
            return peerCertificates;
        }
    }
}
