package unnamed;

/**
 * A connection whose peer certificates can be asked for.
 */
public class CertificateHolder {

	void check() {
	}
}
