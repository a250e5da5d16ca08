/*
 * Cancel handler for the monitor log view's clear dialog. It only dismisses that dialog and leaves
 * the logs untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MonitorLogView;

public final class MonitorLogDismissClickListener implements android.view.View.OnClickListener {
    private MonitorLogView monitorLogView;

    public MonitorLogDismissClickListener(MonitorLogView logView) {
        this.monitorLogView = logView;
    }

    @Override
    public final void onClick(View v) {
        MonitorLogView.getClearDialog(this.monitorLogView).dismiss();
    }
}
