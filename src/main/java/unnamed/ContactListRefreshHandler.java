/*
 * For any message, runs the default handling and then calls the contact list view's onResume, so
 * every message sent here re-runs that method on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.BaseContactListView;

public final class ContactListRefreshHandler extends Handler {
    private BaseContactListView contactListView;

    public ContactListRefreshHandler(BaseContactListView baseContactListView) {
        this.contactListView = baseContactListView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        this.contactListView.onResume();
    }
}
