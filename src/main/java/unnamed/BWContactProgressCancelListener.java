/*
 * Closes the sync progress dialog on click and clears the view's stored reference, without
 * cancelling the sync; with no stored dialog the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Closes the sync progress dialog.
 */
public final class BWContactProgressCancelListener
    implements android.view.View.OnClickListener
{

    private BWContactView contactView;

    public BWContactProgressCancelListener(BWContactView view)
    {
        contactView = view;
    }

    @Override
    public final void onClick(View v)
    {
        if (null != BWContactView.getSyncDialog(contactView))
        {
            BWContactView.getSyncDialog(contactView).dismiss();
            BWContactView.clearSyncDialog(contactView, null);
        }
    }

}
