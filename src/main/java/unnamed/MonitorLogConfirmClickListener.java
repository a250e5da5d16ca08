/*
 * Confirm handler for the view's clear dialog. It closes the dialog first and then calls reset on
 * the monitor log view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MonitorLogView;

public final class MonitorLogConfirmClickListener implements android.view.View.OnClickListener {
    private MonitorLogView monitorLogView;

    public MonitorLogConfirmClickListener(MonitorLogView logView) {
        this.monitorLogView = logView;
    }

    @Override
    public final void onClick(View v) {
        MonitorLogView.getClearDialog(this.monitorLogView).dismiss();
        this.monitorLogView.reset();
    }
}
