/*
 * Main-thread control for collecting the software list. Messages 0 and 21 open a progress dialog,
 * start a 500 ms timer task and launch a background load or scan thread; 20 advances the progress,
 * 7 changes the dialog text, and 1 tears down the dialog and the timer. Messages 15 and 22 restart
 * loading or scanning without a dialog, 2 refreshes the list data and 14 shows the no-SD-card
 * hint. All other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.BaseSoftwareListView;
import com.tencent.qqpimsecurepad.R;

import java.util.Timer;

public final class SoftwareListMessageHandler extends Handler {
    final BaseSoftwareListView softwareListView;

    public SoftwareListMessageHandler(BaseSoftwareListView baseSoftwareListView) {
        this.softwareListView = baseSoftwareListView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The null check makes a repeated start message do nothing while the dialog from
                // an earlier start is still shown.
                if (this.softwareListView.progressDialog == null) {
                    // The message ends with the progress value as a percentage; for example, 40
                    // gives the collecting text followed by "40%".
                    this.softwareListView.progressDialog = DialogFactory.create(BaseSoftwareListView.contextOfSecond(this.softwareListView),
                            this.softwareListView.getResources().getString(R.string.msg_collecting_software_msg)
                            + BaseSoftwareListView.getProgressValue(this.softwareListView) + "%",
                            true, BaseSoftwareListView.getCancelListener(this.softwareListView));
                    this.softwareListView.progressDialog.show();
                    if (BaseSoftwareListView.getCollectTimer(this.softwareListView) == null) {
                        BaseSoftwareListView.setCollectTimer(this.softwareListView, new Timer());
                    }
                    // A new PingTimerTask runs at once and then every 500 ms until message 1
                    // cancels the timer.
                    BaseSoftwareListView.getCollectTimer(this.softwareListView).schedule(this.softwareListView.new PingTimerTask(), 0L, 500L);
                    BaseSoftwareListView.setCollectThread(this.softwareListView, new Thread(new SoftwareLoadRunnable(this)));
                    BaseSoftwareListView.getCollectThread(this.softwareListView).start();
                }
                return;
            case 1:
                if (this.softwareListView.progressDialog != null) {
                    // Cases 0 and 21 create the dialog and the timer together, so a non-null
                    // dialog means a timer exists here. A cancelled Timer cannot schedule again,
                    // so it is dropped and the next start creates a new one. Progress returns to 0
                    // for that next start.
                    BaseSoftwareListView.getCollectTimer(this.softwareListView).cancel();
                    BaseSoftwareListView.setCollectTimer(this.softwareListView, (Timer) null);
                    BaseSoftwareListView.resetProgress(this.softwareListView, 0);
                    this.softwareListView.progressDialog.dismiss();
                    this.softwareListView.progressDialog = null;
                }
                // Drops any further finish messages already queued, so one teardown covers all of
                // them.
                removeMessages(1);
                return;
            case 2:
                this.softwareListView.refreshListData();
                return;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                return;
            case 7:
                if (this.softwareListView.progressDialog != null) {
                    // Text updates are ignored when no dialog is showing.
                    this.softwareListView.progressDialog.setMessage((String) message.obj);
                    return;
                }
                return;
            case 14:
                ToastUtil.showResId(BaseSoftwareListView.contextForToast(this.softwareListView), R.string.hint_no_sdcard);
                return;
            case 15:
                // Reloads on a new thread with no dialog or timer. This thread becomes the one the
                // cancel listener would interrupt.
                BaseSoftwareListView.setCollectThread(this.softwareListView, new Thread(new SoftwareReloadRunnable(this)));
                BaseSoftwareListView.getCollectThread(this.softwareListView).start();
                return;
            case 20:
                BaseSoftwareListView.advanceProgress(this.softwareListView);
                return;
            case 21:
                if (this.softwareListView.progressDialog == null) {
                    this.softwareListView.progressDialog = DialogFactory.create(BaseSoftwareListView.contextOfAlt(this.softwareListView),
                            this.softwareListView.getResources().getString(R.string.msg_collecting_software_msg)
                            + BaseSoftwareListView.getProgressValue(this.softwareListView) + "%",
                            true, BaseSoftwareListView.getCancelListener(this.softwareListView));
                    this.softwareListView.progressDialog.show();
                    if (BaseSoftwareListView.getCollectTimer(this.softwareListView) == null) {
                        BaseSoftwareListView.setCollectTimer(this.softwareListView, new Timer());
                    }
                    BaseSoftwareListView.getCollectTimer(this.softwareListView).schedule(this.softwareListView.new PingTimerTask(), 0L, 500L);
                    // Same as case 0, except the thread runs SoftwareScanRunnable, which calls
                    // startCollecting instead of loadDataList.
                    BaseSoftwareListView.setCollectThread(this.softwareListView, new Thread(new SoftwareScanRunnable(this)));
                    BaseSoftwareListView.getCollectThread(this.softwareListView).start();
                }
                return;
            case 22:
                BaseSoftwareListView.setCollectThread(this.softwareListView, new Thread(new SoftwareRescanRunnable(this)));
                BaseSoftwareListView.getCollectThread(this.softwareListView).start();
                return;
        }
    }
}
