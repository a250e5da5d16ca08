/*
 * Wraps one public, reassignable STMatchRule reference, left null by the no-argument constructor.
 */
package BELNONOR;

public final class STMatchRuleHolder {

	public STMatchRule value;

	public STMatchRuleHolder() {

	}

	public STMatchRuleHolder(STMatchRule value) {
		this.value = value;
	}
}
