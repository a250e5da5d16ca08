/*
 * Cancels a running sync: the view's sync adapter is told to cancel, then the stored progress
 * dialog, if any, is closed and cleared.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Cancel synchronization
 *
 */
public final class BWContactCancelSyncListener
    implements android.view.View.OnClickListener
{
    private BWContactView contactView;

    public BWContactCancelSyncListener(BWContactView view)
    {
        contactView = view;
    }

    @Override
    public final void onClick(View view)
    {
        BWContactView.getSyncAdapter(contactView).cancel();
        // Clearing the field after dismiss lets later callers see null and skip a second dismiss.
        if(null != BWContactView.getSyncDialog(contactView))
        {
            BWContactView.getSyncDialog(contactView).dismiss();
            BWContactView.clearSyncDialog(contactView, null);
        }
    }
}
