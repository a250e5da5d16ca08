/*
 * Identifier record whose equality depends on itemId alone; tag and the coordinates are ignored.
 */
package unnamed;

public final class ItemId {
	public int itemId;
	public String tag;
	public int x;
	public int y;
	
	public ItemId() {
		super();
	}
	
	public ItemId(final int itemId) {
		this.itemId = itemId;
	}
	
	public final boolean equals(Object obj) {
		boolean result;
		// A null argument falls back to Object.equals, which gives false.
		if (obj != null)
			result = ((ItemId) obj).itemId == this.itemId;
		else
			result = super.equals(obj);
		return result;
	}
}
