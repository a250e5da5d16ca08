/*
 * Plain holder for two counters and a timestamp.
 */
package unnamed;

public final class ProgressInfo
{
	public int countA;
	public int countB;
	public long timestamp;
}
