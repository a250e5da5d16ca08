/*
 * Plain holder pairing an SmsItem with enabled and blocked flags.
 */
package unnamed;

public final class SmsHolder
{
	public SmsItem smsItem;
	public boolean enabled;
	public boolean blocked;
}
