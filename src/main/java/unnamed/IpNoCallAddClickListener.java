package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.NoIPCallAddActivity;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;

/**
 * Handles presses on the add button.
 */
public final class IpNoCallAddClickListener implements View.OnClickListener {

    /** The hosting activity. */
    private NoIPCallAddActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public IpNoCallAddClickListener(NoIPCallAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assumes the first view in the list is an IPNOCallPhoneNumView, otherwise the cast
        // throws.
        IPNOCallPhoneNumView ipnoCallView = (IPNOCallPhoneNumView) NoIPCallAddActivity.getNavigationViews(activity).get(0);
        ipnoCallView.showAddModeMenu();
    }
}
