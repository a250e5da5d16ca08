/*
 * Result callback that discards whatever result it receives and simply calls the contact list
 * view's onResume again.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BaseContactListView;

public final class ContactListRefreshCallback implements ResultCallback {
    private BaseContactListView listView;

    public ContactListRefreshCallback(BaseContactListView baseContactListView) {
        this.listView = baseContactListView;
    }

    @Override
    public final void onResult(Object obj) {
        this.listView.onResume();
    }
}
