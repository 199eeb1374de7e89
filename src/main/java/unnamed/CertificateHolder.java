package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A connection whose peer certificates can be asked for.
 */
public class CertificateHolder {

	/**
	 * Declared to throw when peer certificates are unavailable, yet this body never throws.
	 */
	void check() throws SSLPeerUnverifiedException {
	}
}
