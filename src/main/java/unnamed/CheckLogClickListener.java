/*
 * Forwards each title-button click to whatever view the activity shows at that moment. The view is
 * looked up at click time, not when the listener is made.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;

/**
 * Title button of the check-log tab: the click goes to the view that tab shows.
 */
public final class CheckLogClickListener implements View.OnClickListener {
    private SyncAssistantActivity activity;

    public CheckLogClickListener(SyncAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getCurrentView().onTitleButtonClick(view);
    }
}
