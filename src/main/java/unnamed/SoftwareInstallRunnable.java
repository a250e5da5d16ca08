/*
 * Starts the download-or-install action for one software entry. It asks the activity's download
 * binder for the entry's install state. State 4 shows the no-SD-card hint; any other state is
 * passed back to the binder to act on.
 */
package unnamed;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.view.BaseSoftwareListView;
import com.tencent.qqpimsecurepad.R;

public final class SoftwareInstallRunnable implements Runnable {
    private SoftwareEntity item;
    private BaseSoftwareListView softwareListView;

    public SoftwareInstallRunnable(BaseSoftwareListView baseSoftwareListView, SoftwareEntity softwareEntity) {
        this.softwareListView = baseSoftwareListView;
        this.item = softwareEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The view's context must be a SoftwareCenterActivity, or this cast throws.
        DownloadService.DownloadBinder downloadBinder = ((SoftwareCenterActivity) BaseSoftwareListView.contextOfThird(this.softwareListView)).getDownloadBinder();
        int checkInstallState = downloadBinder.checkInstallState(this.item);
        if (checkInstallState == 4) {
            ToastUtil.showLongResId(BaseSoftwareListView.contextOfFourth(this.softwareListView), R.string.hint_no_sdcard);
        } else {
            downloadBinder.handleAction(this.item, checkInstallState);
        }
    }
}
