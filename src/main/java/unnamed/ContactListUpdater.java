package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecurepad.R;

/**
 * Runs on the UI thread after ContactLoadTask. It sets the title, shows either an empty-state
 * message or the list, installs the adapter and closes the loading dialog.
 */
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
        ContactSelectorView contactSelectorView = loader.contactView;
        ContactSelectorView.getActivity2(contactSelectorView).setTitleText(
                title);
        // An empty result hides the title button and shows the message that
        // matches the from code.
        if (adapter.getCount() == 0) {
            ContactSelectorView
                    .getTitleButtonView(loader.contactView).setVisibility(View.INVISIBLE);
            ContactSelectorView contactSelectorView2 = loader.contactView;
            if (ContactSelectorView.getFrom(contactSelectorView2) == 2) {
                ContactSelectorView contactSelectorView3 = loader.contactView;
                ContactSelectorView.showSimNoneMessage(contactSelectorView3,
                        R.string.sim_none);
            } else {
                ContactSelectorView contactSelectorView4 = loader.contactView;
                if (ContactSelectorView.getFrom(contactSelectorView4) == 1) {
                    ContactSelectorView contactSelectorView5 = loader.contactView;
                    ContactSelectorView.showPhoneNoneMessage(contactSelectorView5,
                            R.string.phone_none);
                } else {
                    ContactSelectorView contactSelectorView6 = loader.contactView;
                    if (ContactSelectorView.getFrom(contactSelectorView6) == 3) {
                        ContactSelectorView contactSelectorView7 = loader.contactView;
                        ContactSelectorView.showCallRecordNoneMessage(contactSelectorView7,
                                R.string.call_record_none);
                    } else {
                        ContactSelectorView contactSelectorView8 = loader.contactView;
                        if (ContactSelectorView.getFrom(contactSelectorView8) == 4) {
                            ContactSelectorView contactSelectorView9 = loader.contactView;
                            ContactSelectorView.showMessageRecordNoneMessage(contactSelectorView9,
                                    R.string.message_record_none);
                        } else {
                            ContactSelectorView contactSelectorView10 = loader.contactView;
                            // From codes outside 1 to 4 get a message only when type is 5;
                            // otherwise no empty-state message is shown.
                            if (ContactSelectorView.getType(contactSelectorView10) == 5) {
                                ContactSelectorView contactSelectorView11 = loader.contactView;
                                ContactSelectorView.showSmsFilterNoneMessage(contactSelectorView11,
                                        R.string.message_record_none);
                            }
                        }
                    }
                }
            }
        } else {
            ContactSelectorView contactSelectorView12 = loader.contactView;
            // Non-empty list: type 3 keeps the title button hidden, and other types show it.
            if (ContactSelectorView.getType(contactSelectorView12) == 3) {
                ContactSelectorView contactSelectorView13 = loader.contactView;
                ContactSelectorView.getTitleButtonView(contactSelectorView13).setVisibility(View.INVISIBLE);
            } else {
                ContactSelectorView contactSelectorView14 = loader.contactView;
                ContactSelectorView.getTitleButtonView(contactSelectorView14).setVisibility(View.VISIBLE);
                ContactSelectorView contactSelectorView15 = loader.contactView;
                // The message view is hidden only when from is nonzero.
                if (ContactSelectorView.getFrom(contactSelectorView15) != 0) {
                    ContactSelectorView contactSelectorView16 = loader.contactView;
                    ContactSelectorView.hideMessageView(contactSelectorView16);
                }
            }
        }
        // The adapter and scroll listener are set in both branches, so an empty result still
        // replaces the previous adapter.
        loader.contactView.setAdapter(adapter);
        loader.contactView.getListView().setOnScrollListener(
                loader.contactView);
        loader.contactView.getListView().setFastScrollEnabled(true);
        // The dialog is dismissed last, so it covers the view until the list is ready.
        loader.dialog.dismiss();
    }
}
