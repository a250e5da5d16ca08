/*
 * Callback given to blockManager that calls onResume on the activity's current view; the result
 * object is ignored.
 */
package unnamed;

final class ListRefreshCallback implements ResultCallback
{
	private final AddBlockItemActivity owner;

	ListRefreshCallback( AddBlockItemActivity addBlockItemActivity )
	{
		owner = addBlockItemActivity;
	}

	@Override
	public void onRefresh( Object result )
	{
		owner.getCurrentView().onResume();
	}
}
