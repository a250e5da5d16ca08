/*
 * Call-log entry that also acts as a group head: groupByNumber walks a list of CallLogItem, starts
 * a new head whenever the phone number changes, and adds every entry, the first one included, to
 * that head's children.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupedCallLog extends CallLogItem {
	/**
	 * One formatter shared by all calls; its pattern gives year, month, day and 24-hour time.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private List<CallLogItem> children;

	public GroupedCallLog()
	{
		this.children = new ArrayList<CallLogItem>();
	}

	public static String formatDate(CallLogItem calllogItem)
	{
		return dateFormat.format(calllogItem.getDate());
	}
	
	/**
	 * Only adjacent runs merge, so numbers A, A, B, A give three groups with 2, 1 and 1 children.
	 * A null or empty list yields an empty list.
	 */
	public static List<GroupedCallLog> groupByNumber(List<CallLogItem> calllogList)
	{
		List<GroupedCallLog> resultList;
		if(calllogList == null || calllogList.isEmpty())
		{
			resultList = new ArrayList<GroupedCallLog>();
		}
		else
		{
			resultList = new ArrayList<GroupedCallLog>();
			GroupedCallLog dualName = null;
			Iterator<CallLogItem> iterator = calllogList.iterator();
			while(iterator.hasNext())
			{
				CallLogItem element = iterator.next();
				if(dualName == null || !dualName.phoneNum.equals(element.phoneNum))
				{
					dualName = new GroupedCallLog();
					dualName.id = element.id;
					// The head takes the first entry's fields. setSecure is not called on it, so
					// isSecure() on the head keeps its default of true.
					dualName.isSecure = element.isSecure;
					dualName.phoneNum = element.phoneNum;
					dualName.date = element.date;
					dualName.duration = element.duration;
					dualName.type = element.type;
					dualName.hour = element.hour;
					dualName.name = element.name;
					dualName.minute = element.minute;
					dualName.extraText = element.extraText;
					resultList.add(dualName);
				}
				dualName.children.add(element);
			}
		}
		return resultList;
	}
	
	public final String getChildCountText()
	{
		// For example, three children give "(3)". Heads built by groupByNumber always have at
		// least one child, so the empty text appears only for a head built directly.
		return this.children.size() > 0 ? "(" + this.children.size() + ")" : "";
	}
	
	public final List<CallLogItem> getChildren()
	{
		return this.children;
	}
}
