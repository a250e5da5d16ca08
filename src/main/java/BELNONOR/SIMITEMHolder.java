/*
 * Wraps one public, reassignable SIMITEM reference, left null by the no-argument constructor.
 */
package BELNONOR;

public final class SIMITEMHolder {

	public SIMITEM value;

	public SIMITEMHolder() {

	}

	public SIMITEMHolder(SIMITEM value) {
		this.value = value;
	}
}
