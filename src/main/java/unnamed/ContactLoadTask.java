/*
 * Background thread that builds the contact selector's adapter from the source chosen by the
 * selector's from code. It then posts a ContactListUpdater to the UI thread with that adapter and
 * a matching title. From codes 1 to 4 pick the resolver and URI from getContactResolver,
 * getSimResolver, getCallLogResolver or getSmsResolver. Otherwise type 5 picks the SMS filter
 * source when from is 6, and the SMS system source for any other from. Each adapter is given the
 * selector's from, type and checked states.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecurepad.R;

public final class ContactLoadTask extends Thread {
    /**
     * Read by ContactListUpdater through this task to reach the selector from the UI thread.
     */
    final ContactSelectorView contactView;
    /**
     * ContactListUpdater dismisses this dialog once the list is set.
     */
    final Dialog dialog;

    public ContactLoadTask(ContactSelectorView contactSelectorView, Dialog pd) {
        contactView = contactSelectorView;
        dialog = pd;
    }


    /**
     * Runs on the new thread after start is called. Adapter construction stays here, and only the
     * view changes are posted.
     */
    @Override
    public final void run() {
        ContactSelectorView contactSelectorView = contactView;
        ContactAdapter adapter;
        String title;
        // getFrom is called again at each test rather than cached in a local.
        if (ContactSelectorView.getFrom(contactSelectorView) == 1) {
            title = contactView.getResources().getString(
                    R.string.CONG_LIAN_XI_REN_TIAN_JIA);
            adapter = new ContactAdapter(
                    ContactSelectorView.getContactResolver(contactSelectorView),
                    ContactSelectorView.getContactUri(contactSelectorView),
                    ContactSelectorView.getFrom(contactSelectorView),
                    ContactSelectorView.getType(contactSelectorView),
                    ContactSelectorView.getCheckedStates(contactSelectorView));
        } else {
            if (ContactSelectorView.getFrom(contactSelectorView) == 2) {
                title = contactView.getResources().getString(
                        R.string.CONG_SIM_QIA_TIAN_JIA);
                adapter = new ContactAdapter(
                        ContactSelectorView.getSimResolver(contactSelectorView),
                        ContactSelectorView.getSimUri(contactSelectorView),
                        ContactSelectorView.getFrom(contactSelectorView),
                        ContactSelectorView.getType(contactSelectorView),
                        ContactSelectorView.getCheckedStates(contactSelectorView));
            } else {
                if (ContactSelectorView.getFrom(contactSelectorView) == 3) {
                    title = contactView.getResources().getString(
                            R.string.CONG_TONG_HUA_JI_LU_TIAN_JIA);

                    adapter = new ContactAdapter(
                            ContactSelectorView
                                    .getCallLogResolver(contactSelectorView),
                            ContactSelectorView
                                    .getCallLogUri(contactSelectorView),
                            ContactSelectorView.getFrom(contactSelectorView),
                            ContactSelectorView.getType(contactSelectorView),
                            ContactSelectorView
                                    .getCheckedStates(contactSelectorView));
                } else {
                    if (ContactSelectorView.getFrom(contactSelectorView) == 4) {
                        title = contactView
                                .getResources()
                                .getString(
                                        R.string.CONG_DUAN_XIN_LIE_BIAO_TIAN_JIA);
                        adapter = new ContactAdapter(
                                ContactSelectorView
                                        .getSmsResolver(contactSelectorView),
                                ContactSelectorView.getSmsUri(contactSelectorView),
                                ContactSelectorView
                                        .getFrom(contactSelectorView),
                                ContactSelectorView.getType(contactSelectorView),
                                ContactSelectorView
                                        .getCheckedStates(contactSelectorView));
                    } else {
                        // Type is checked only after from fails 1 to 4, so those from codes win
                        // whatever the type. For example, from 2 with type 5 takes the SIM branch.
                        if (ContactSelectorView.getType(contactSelectorView) == 5) {
                            // Within type 5, only from 6 selects the filter source, and any other
                            // from value selects the system source.
                            if (ContactSelectorView.getFrom(contactSelectorView) == 6) {
                                title = contactView.getResources().getString(R.string.sms_report_filter);
                                adapter = new ContactAdapter(ContactSelectorView.getSmsFilterResolver(contactSelectorView),
                                        ContactSelectorView.getSmsFilterUri(contactSelectorView),
                                        ContactSelectorView.getFrom(contactSelectorView),
                                        ContactSelectorView.getType(contactSelectorView),
                                        ContactSelectorView.getCheckedStates(contactSelectorView));
                            } else {
                                title = contactView.getResources().getString(R.string.sms_report_system);
                                adapter = new ContactAdapter(ContactSelectorView.getSmsSystemResolver(contactSelectorView),
                                        ContactSelectorView.getSmsSystemUri(contactSelectorView),
                                        ContactSelectorView.getFrom(contactSelectorView),
                                        ContactSelectorView.getType(contactSelectorView),
                                        ContactSelectorView.getCheckedStates(contactSelectorView));
                            }
                        }else {
                            // When no source matches, nothing is posted, so the title, adapter and
                            // dialog are all left untouched.
                            return;
                        }
                    }
                }
            }
        }

        // For example, from 4 posts the title from CONG_DUAN_XIN_LIE_BIAO_TIAN_JIA with the
        // adapter built over the SMS resolver and URI.
        ContactSelectorView.getActivity2(contactSelectorView).runOnUiThread(
                new ContactListUpdater(this, title, adapter));
    }
}
