package unnamed;

/**
 * Three separate monitor objects, so callers can lock independently.
 */
public final class LockHolder
{
	public Object lockA;
	public Object lockB;
	public Object lockC;
	
	public int width;
	public int height;
	
	public LockHolder()
	{
		super();
		lockA = new Object();
		lockB = new Object();
		lockC = new Object();
	}
}
