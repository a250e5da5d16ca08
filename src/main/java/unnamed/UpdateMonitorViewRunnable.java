/*
 * Finishes a chart refresh posted by TrafficMonitorHandler. It restores the scroll position on the
 * first load only, swaps the loading bar for the scroll view and shows the traffic bubble at most
 * once.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.view.TrafficMonitorView;

/**
 * 更新监控视图
 */
final class UpdateMonitorViewRunnable implements Runnable
{
    private TrafficMonitorHandler owner;

    UpdateMonitorViewRunnable(TrafficMonitorHandler trafficmonitorhandler)
    {
        owner = trafficmonitorhandler;
    }

    @Override
    public final void run()
    {
        if(TrafficMonitorView.isFirstLoad(owner.view))
        {
            TrafficMonitorView.restoreScrollPosition(owner.view);
            // Clearing the flag limits the scroll restore to the first run.
            TrafficMonitorView.markFirstLoadDone(owner.view, false);
        }
        TrafficMonitorView.getLoadBarLayout(owner.view).setVisibility(View.GONE);
        TrafficMonitorView.getScrollView(owner.view).setVisibility(View.VISIBLE);
        TrafficMonitorView.enableScrollbarFading(owner.view);
        TrafficMonitorView.showScrollView(owner.view);
        // The bubble shows only when the tab has not yet resumed and no dialog is showing, and the
        // flag set afterward stops it repeating. Both contexts are cast to NetworkManagerActivity,
        // so each must be that activity.
        if(!TrafficMonitorView.isTabResumed(owner.view) && !((NetworkManagerActivity)TrafficMonitorView.getFlowContext(owner.view)).isDialogShowing())
        {
            ((NetworkManagerActivity)TrafficMonitorView.getDateContext(owner.view)).showTrafficBubble();
            TrafficMonitorView.markTabResumed(owner.view, true);
        }
    }
}
