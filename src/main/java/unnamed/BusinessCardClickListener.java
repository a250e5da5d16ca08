/*
 * Sends the title-button click to whatever view the activity reports as current at click time, so
 * one listener keeps working as the user switches tabs.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;

/**
 * Title button of the business-card tab: the click goes to the view that tab shows.
 */
public final class BusinessCardClickListener implements View.OnClickListener {
    private SyncAssistantActivity activity;

    public BusinessCardClickListener(SyncAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getCurrentView().onTitleButtonClick(view);
    }
}
