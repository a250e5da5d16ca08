/*
 * Drives the traffic monitor view in two steps. A what=0 message carries a network entry: the
 * handler refreshes the summary, then posts LoadLogsRunnable, which loads the logs and sends
 * what=1. A what=1 message lays out the history, setting the scroll offset while no date labels
 * exist yet. With no records it shows a text instead; otherwise it builds the date labels and bars
 * and posts UpdateMonitorViewRunnable to reveal the scroll view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.view.TrafficMonitorView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.NetworkInfoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 监控视图的消息响应函数
 */
public final class TrafficMonitorHandler extends Handler
{
    /**
     * Read by LoadLogsRunnable and UpdateMonitorViewRunnable through their owner handler.
     */
    final TrafficMonitorView view;

    public TrafficMonitorHandler(TrafficMonitorView trafficmonitorview)
    {
        view = trafficmonitorview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
            case 0:
                NetworkInfoEntity networkinfoentity = (NetworkInfoEntity)message.obj;
                // In Wi-Fi mode the entry refreshes the views; otherwise it updates the monthly
                // data.
                if(TrafficMonitorView.isWifiMode(view))
                    TrafficMonitorView.refreshViews(view, networkinfoentity);
                else
                    TrafficMonitorView.updateMonthData(view, networkinfoentity);
                // Posted rather than run inline, so log loading happens in a later pass of the
                // same looper.
                TrafficMonitorView.getHandler(view).post(new LoadLogsRunnable(this));
                break;

            case 1:
                // When date labels already exist, only visibility changes here and the scroll
                // offset is left alone.
                if(TrafficMonitorView.getDateLayout(view).getChildCount() > 0)
                {
                    TrafficMonitorView.getLoadBarLayout(view).setVisibility(View.GONE);
                    TrafficMonitorView.getScrollView(view).setVisibility(View.VISIBLE);
                }
                else
                {
                    TrafficMonitorView.getScrollView(view).setVisibility(View.INVISIBLE);
                    TrafficMonitorView.getLoadBarLayout(view).setVisibility(View.VISIBLE);
                    int i = TrafficMonitorView.getNetworkInfoList(view).size();
                    // 35 is only the initial capacity; the list grows to hold every log's start
                    // date.
                    List<Date> arraylist = new ArrayList<Date>(35);
                    for(int k = 0; k < i; k++)
                        arraylist.add(((NetworkInfoEntity)TrafficMonitorView.getNetworkInfoList(view).get(k)).start_date);

                    // Puts the point dayIndex*barWidth at the right edge of the scroll view. A day
                    // index of 20, bar width of 30 and view width of 400 give 20*30-400 = 200.
                    TrafficMonitorView.setScrollX(view, DateFormatter.getDayIndex(arraylist, new Date()) * TrafficMonitorView.getBarWidth() - TrafficMonitorView.getScrollView(view).getWidth());
                }
                // With no records, a message text is added to the GPRS view and the chart is not
                // built.
                if(TrafficMonitorView.getNetworkInfoList(view).size() <= 0)
                {
                    TrafficMonitorView.getScrollView(view).setVisibility(View.INVISIBLE);
                    TextView textview = new TextView(TrafficMonitorView.getViewContext(view));
                    textview.setText(view.getResources().getString(R.string.ZAN_SHI_WEI_JI_LU_YOU_GPRS_LIU_LIANG_XIAO_HAO));
                    TrafficMonitorView.getGprsView(view).addView(textview);
                    break;
                }
                TrafficMonitorView.buildDateLabels(view);
                TrafficMonitorView.buildFlowBars(view);
                TrafficMonitorView.getHandler(view).post(new UpdateMonitorViewRunnable(this));
                break;

        }
    }
}
