/*
 * Once the blacklist manager fires its added callback, calls confirmRestoreContacts on the dialog
 * manager with the listener's number and callback.
 */
package unnamed;

final class SendCallback implements ResultCallback {
    
    private SendClickListener listener;
    
    SendCallback(SendClickListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void onResult(Object paramObject) {
        listener.outer.confirmRestoreContacts(listener.text, listener.callback);
    }
    
}
