/*
 * Wraps one public, reassignable SIMREQ reference, left null by the no-argument constructor.
 */
package BELNONOR;

public final class SIMREQHolder {

	public SIMREQ value;

	public SIMREQHolder() {

	}

	public SIMREQHolder(SIMREQ value) {
		this.value = value;
	}
}
