/*
 * A plain mutable holder with untyped fields, so readers must cast each field according to kind
 * and type.
 */
package unnamed;

/**
 * One item of the one-key check: a result kept in MainView's lists and shown by ScanResultAdapter,
 * or a progress report sent while a check runs. kind is the check that made it; type is the item's
 * type code, which the adapter shows (1, 7, 19 and 34 are section headers). value, detail and extra
 * hold the item's values, their types depending on kind and type: value a count, list, flag or
 * number of days (in a progress report the name of the app being scanned), detail a percent or an
 * update state, extra a size or a flag.
 */
public final class CheckResultItem
{
	public Object value;
	public Object detail;
	public Object extra;
	
	public int kind;
	public int type;
	
	/**
	 * Each field starts as a fresh placeholder Object rather than null, so calling toString or
	 * equals on an unset field does not throw, but casting it to a specific type does.
	 */
	public CheckResultItem()
	{
		super();
		value = new Object();
		detail = new Object();
		extra = new Object();
	}
}
