/*
 * Relays the save result from CallLogRequest to the callback held by the listener that created it,
 * and drops the result when that callback is null.
 */
package unnamed;

final class ContactSaveCallback implements ResultCallback {
	private ContactSaveListener listener;

	ContactSaveCallback(ContactSaveListener paramContactSaveListener) {
		this.listener = paramContactSaveListener;
	}

	@Override
	public final void onResult(Object paramObject) {
		if (this.listener.callback != null)
			this.listener.callback.onResult(paramObject);
	}
}
