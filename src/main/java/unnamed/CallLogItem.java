/*
 * Call-log entry that extends the library's CallLogEntity with an hour, minute, extra text, a
 * secure flag and two int tags, and exposes the inherited id, name, date and type through
 * accessors.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;

import java.util.Date;

public class CallLogItem extends CallLogEntity
{
	/**
	 * Package-private rather than private so GroupedCallLog can copy these fields directly when it
	 * builds a group head.
	 */
	int minute;
	int hour;
	String extraText;
	/**
	 * Starts true and changes only through setSecure; isSecure() reads this field.
	 */
	private boolean secure = true;
	private int numberType;
	private int newFlag;

	public final int getNumberType() { return numberType; }
	public final void setNumberType(int t) { numberType = t; }
	public final int getNewFlag() { return newFlag; }
	public final void setNewFlag(int f) { newFlag = f; }

	/**
	 * Reads the id field declared in CallLogEntity; setId writes that same field.
	 */
	public final int getId()
	{
		return super.id;
	}
	
	public final void setId(int id)
	{
		super.id = id;
	}

	public final void setName(String paramString)
	{
		super.name = paramString;
	}

	public final void setDate(Date paramDate)
	{
		super.date = paramDate;
	}

	public final void setSecure(boolean paramBoolean)
	{
		this.secure = paramBoolean;
	}

	public final Date getDate()
	{
		return super.date;
	}

	public final void setType(int ntype)
	{
		super.type = ntype;
	}

	public final void setExtraText(String extraText)
	{
		this.extraText = extraText;
	}

	public final int getType()
	{
		return super.type;
	}

	public final void setHour(int hour)
	{
		this.hour = hour;
	}

	public final int getHour()
	{
		return this.hour;
	}

	public final void setMinute(int minute)
	{
		this.minute = minute;
	}

	public final String getName()
	{
		return super.name;
	}

	public final int getMinute()
	{
		return this.minute;
	}

	public final String getExtraText()
	{
		return this.extraText;
	}

	public final boolean isSecure()
	{
		return this.secure;
	}
}
