/*
 * Holder of a code, label and payload whose clone builds a new holder sharing the same label and
 * payload references.
 */
package unnamed;

public final class IdentityHolder {
	private int code;
	public String label;
	private Object payload;

	public final Object clone() throws CloneNotSupportedException
	{
	    IdentityHolder idHolder = new IdentityHolder();
	    idHolder.code = code;
		idHolder.label = label;
		idHolder.payload = payload;
	    return idHolder;
	}
}
