/*
 * Runs on the UI thread to show the latest battery time estimates. It copies the view's newly
 * computed talk, standby and continuous hours into the displayed fields and writes each one as
 * text with CheckStore.formatHours. It then hides the three "add" labels whose colors the blink
 * runnables change.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BatteryInfoView;

final class BatteryInfoUpdateRunnable implements Runnable {
    private BatteryInfoRefreshRunnable owner;

    BatteryInfoUpdateRunnable(BatteryInfoRefreshRunnable batteryInfoRefreshRunnable) {
        this.owner = batteryInfoRefreshRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // These three copies must happen before the text updates below, because those updates read
        // the stored values rather than the new ones.
        BatteryInfoView.setOldPhoneTalkHours(this.owner.batteryInfoView, BatteryInfoView.getCallHours(this.owner.batteryInfoView));
        BatteryInfoView.setOldStandbyHours(this.owner.batteryInfoView, BatteryInfoView.getNewStandbyHours(this.owner.batteryInfoView));
        BatteryInfoView.setContinueHours(this.owner.batteryInfoView, BatteryInfoView.getNewContinueHours(this.owner.batteryInfoView));
        // Each label is set from the value just stored, so once this runs the text and the stored
        // fields agree.
        BatteryInfoView.getPhoneTalkTimeText(this.owner.batteryInfoView).setText(CheckStore.formatHours(BatteryInfoView.contextForTalkTime(this.owner.batteryInfoView), BatteryInfoView.getOldPhoneTalkHours(this.owner.batteryInfoView)));
        BatteryInfoView.getStandbyTimeText(this.owner.batteryInfoView).setText(CheckStore.formatHours(BatteryInfoView.contextForStandbyTime(this.owner.batteryInfoView), BatteryInfoView.getOldStandbyHours(this.owner.batteryInfoView)));
        BatteryInfoView.getContinuationTimeText(this.owner.batteryInfoView).setText(CheckStore.formatHours(BatteryInfoView.contextForContinueTime(this.owner.batteryInfoView), BatteryInfoView.getContinueHours(this.owner.batteryInfoView)));
        // GONE removes these labels from the layout rather than only hiding them.
        BatteryInfoView.getPhoneTalkAddText(this.owner.batteryInfoView).setVisibility(View.GONE);
        BatteryInfoView.getStandbyAddText(this.owner.batteryInfoView).setVisibility(View.GONE);
        BatteryInfoView.getContinueAddText(this.owner.batteryInfoView).setVisibility(View.GONE);
    }
}
