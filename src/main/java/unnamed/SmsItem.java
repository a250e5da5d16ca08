/*
 * SMS entry over the library's SmsEntity that starts marked read and maps the address onto the
 * inherited phoneNum.
 */
package unnamed;

import com.tencent.tmsecure.entity.SmsEntity;

public final class SmsItem extends SmsEntity {
	public boolean read;
	
	public SmsItem() {
		super();
		this.read = true;
	}
	
	public final String getAddress()
	{
		return super.phoneNum;
	}
	
	public final void setAddress(String address)
	{
		// Null is stored as empty text, so getAddress after this call does not return null.
		super.phoneNum = (address == null) ? "" : address;
	}
}
