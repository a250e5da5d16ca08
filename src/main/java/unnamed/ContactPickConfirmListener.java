/*
 * Click handler that turns the selector's checked adapter entries into the hosting activity's
 * result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;

public final class ContactPickConfirmListener implements View.OnClickListener {
    private MultiSelectDialog dialog;
    private ContactSelectorView contactView;

    public ContactPickConfirmListener(ContactSelectorView contactSelectorView,
                                      MultiSelectDialog multiSelectDialog) {
        this.contactView = contactSelectorView;
        this.dialog = multiSelectDialog;
    }

    /**
     * Collects the checked entries and returns them with the dialog's two block choices. It then
     * finishes the activity with Activity.RESULT_OK.
     */
    public final void onClick(View v) {
        // The dialog is dismissed first. Its check array is still read afterwards for the two
        // block extras.
        dialog.dismiss();
        ContactSelectorView contactSelectorView = contactView;
        ContactAdapter _adapter = (ContactAdapter) contactView.getAdapter_2();
        // The entries are also kept on the selector's selectedData field, and the intent reads
        // them from there.
        contactSelectorView.selectedData = _adapter.getCheckedEntries();
        Intent data = new Intent();
        data.putStringArrayListExtra("selecteddata", contactView.selectedData);
        // Index 0 of the dialog's check array goes under "block_ring" and index 1 under
        // "block_message", so the array needs at least two items.
        data.putExtra("block_ring", dialog.getCheckStationArray()[0]);
        data.putExtra("block_message", dialog.getCheckStationArray()[1]);
        Activity activity = ContactSelectorView.getActivity2(contactView);
        // setResult comes before finish so the result is attached when the activity closes.
        activity.setResult(Activity.RESULT_OK, data);
        Activity activity2 = ContactSelectorView.getActivity2(contactView);
        activity2.finish();
    }
}
