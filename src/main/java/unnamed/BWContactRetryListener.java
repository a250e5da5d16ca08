/*
 * On click the dialog is dismissed before startSync runs with the stored request type.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Closes the dialog and starts an upload sync.
 *
 * @see Dialog
 */
public final class BWContactRetryListener
    implements android.view.View.OnClickListener
{
    private BWContactView contactView;
    private Dialog dialog;
    private int requestType;

    public BWContactRetryListener(BWContactView contactView, Dialog dialog, int requestType)
    {
        this.contactView = contactView;
        this.dialog = dialog;
        // 2000 is the type BWContactSyncThread sends to upload() and the one for which it records
        // the backup time.
        this.requestType = 2000;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        BWContactView.startSync(contactView, requestType);
    }
}
