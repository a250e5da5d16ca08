/*
 * Serializable rule record of id, key, value and flags with plain accessors. The strings start as
 * empty text and the ints at 0, so fields read before any setter are not null.
 */
package unnamed;

import java.io.Serializable;

public final class RuleConfig implements Serializable {
	private int id = 0;
	private String value = "";
	private String key = "";
	private int flags = 0;

	public final int getId()
	{
		return id;
	}
	
	public final void setId(int mykId)
	{
		id = mykId;
	}
	
	public final void setValue(String mykValue)
	{
		value = mykValue;
	}
	
	public final String getValue()
	{
		return value;
	}
	
	public final void setFlags(int mykFlags)
	{
		flags = mykFlags;
	}
	
	public final void setKey(String mykKey)
	{
		key = mykKey;
	}
	
	public final String getKey()
	{
		return key;
	}

	public final int getFlags()
	{
		return flags;
	}
}
