/*
 * Callback that ContactMenuItemClickListener gives to the edit-contact dialog. Any result re-runs
 * that listener's list view onResume.
 */
package unnamed;

final class ContactMenuCallback implements ResultCallback {
    private ContactMenuItemClickListener listener;

    ContactMenuCallback(ContactMenuItemClickListener contactMenuItemClickListener) {
        this.listener = contactMenuItemClickListener;
    }

    @Override
    public final void onResult(Object obj) {
        this.listener.listView.onResume();
    }
}
