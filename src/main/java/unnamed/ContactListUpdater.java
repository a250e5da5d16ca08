/*
 * UI-thread half of contact loading, which runs after ContactLoadTask has built the adapter on its
 * own thread. It sets the activity title, chooses the title-button visibility and the empty-list
 * message from the selector's from and type codes, and installs the adapter. The selector becomes
 * the list's scroll listener with fast scroll on, and the loading dialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecurepad.R;

final class ContactListUpdater
        implements Runnable {
    private ContactLoadTask loader;
    private String title;
    private ContactAdapter adapter;

    ContactListUpdater(ContactLoadTask task, String title,
                       ContactAdapter adapter) {
        this.loader = task;
        this.title = title;
        this.adapter = adapter;
    }

    public final void run() {
        ContactSelectorView.getActivity2(loader.contactView).setTitleText(
                title);
        // An empty result hides the title button and shows the message that
        // matches the from code.
        if (adapter.getCount() == 0) {
            ContactSelectorView
                    .getTitleButtonView(loader.contactView).setVisibility(View.INVISIBLE);
            // The from codes 2, 1, 3 and 4 each have their own message. Any other from falls
            // through to the type-5 check, which reuses message_record_none, and otherwise no
            // message is shown.
            if (ContactSelectorView.getFrom(loader.contactView) == 2) {
                ContactSelectorView.showSimNoneMessage(loader.contactView,
                        R.string.sim_none);
            } else {
                if (ContactSelectorView.getFrom(loader.contactView) == 1) {
                    ContactSelectorView.showPhoneNoneMessage(loader.contactView,
                            R.string.phone_none);
                } else {
                    if (ContactSelectorView.getFrom(loader.contactView) == 3) {
                        ContactSelectorView.showCallRecordNoneMessage(loader.contactView,
                                R.string.call_record_none);
                    } else {
                        if (ContactSelectorView.getFrom(loader.contactView) == 4) {
                            ContactSelectorView.showMessageRecordNoneMessage(loader.contactView,
                                    R.string.message_record_none);
                        } else {
                            if (ContactSelectorView.getType(loader.contactView) == 5) {
                                ContactSelectorView.showSmsFilterNoneMessage(loader.contactView,
                                        R.string.message_record_none);
                            }
                        }
                    }
                }
            }
        } else {
            // Non-empty list: type 3 keeps the title button hidden, and other types show it.
            if (ContactSelectorView.getType(loader.contactView) == 3) {
                ContactSelectorView.getTitleButtonView(loader.contactView).setVisibility(View.INVISIBLE);
            } else {
                ContactSelectorView.getTitleButtonView(loader.contactView).setVisibility(View.VISIBLE);
                // With from 0 the message view is left as it is.
                if (ContactSelectorView.getFrom(loader.contactView) != 0) {
                    ContactSelectorView.hideMessageView(loader.contactView);
                }
            }
        }
        // The adapter is installed in every branch, including the empty one, so the list always
        // shows the new data.
        loader.contactView.setAdapter(adapter);
        loader.contactView.getListView().setOnScrollListener(
                loader.contactView);
        loader.contactView.getListView().setFastScrollEnabled(true);
        // The dialog is dismissed last, so it stays up until the list is in place.
        loader.dialog.dismiss();
    }
}
