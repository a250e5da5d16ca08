/*
 * Contact entry that extends the library's ContactEntity with a group id, sort key and an
 * arbitrary tag, and can produce a copy of itself.
 */
package unnamed;

import com.tencent.tmsecure.entity.ContactEntity;

public final class ContactItem extends ContactEntity
{	
	private int groupId = 0;
	private int sortKey = 0;
	private Object tag;

	public ContactItem() {}

	/**
	 * Sets the three inherited fields directly; id is left untouched, and groupId and sortKey stay
	 * at 0.
	 */
	public ContactItem(String name, String phoneNum, int type)
	{
		super.name = name;
		super.phoneNum = phoneNum;
		super.type = type;
	}

	public final int getId()
	{
		return super.id;
	}

	public final void setId(int id)
	{
		super.id = id;
	}

	public final void setTag(Object _tag)
	{
		this.tag = _tag;
	}

	public final void setName(String mName)
	{
		super.name = mName;
	}

	public final String getName()
	{
		return super.name;
	}

	public final void setType(int kback)
	{
		super.type = kback;
	}

	public final int getType()
	{
		return super.type;
	}

	public final void setGroupId(int mGroupId)
	{
		this.groupId = mGroupId;
	}

	/**
	 * Returns copy() instead of calling the superclass clone, so this body never throws the
	 * declared exception.
	 */
	public final Object clone() throws CloneNotSupportedException
	{
		return this.copy();
	}

	public final int getGroupId()
	{
		return this.groupId;
	}

	public final void setSortKey(int mSortKey)
	{
		this.sortKey = mSortKey;
	}

	public final int getSortKey()
	{
		return this.sortKey;
	}

	public final Object getTag()
	{
		return this.tag;
	}

	/**
	 * Shallow copy: the strings and the tag object are shared with the original, so changes inside
	 * a mutable tag show in both, while the int fields are copied by value.
	 */
	public final ContactItem copy()
	{
		ContactItem contactItem = new ContactItem();
		contactItem.id = this.id;
        contactItem.name = this.name;
        contactItem.phoneNum = this.phoneNum;
        contactItem.type = this.type;
        contactItem.groupId = this.groupId;
        contactItem.sortKey = this.sortKey;
		contactItem.tag = this.tag;
		return contactItem;
	}
}
