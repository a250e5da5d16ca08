/*
 * Starts a download from the detail screen. It requires mounted external storage and a loaded
 * analyse entity, copies the entity's file URL into the app info, and runs DownloadTaskRunnable on
 * a new thread.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

public final class SdCardDownloadClickListener implements View.OnClickListener {
    final SoftwareDetailActivity activity;

    public SdCardDownloadClickListener(SoftwareDetailActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onClick(View v) {
        // Any other storage state shows a toast and stops here.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showText(activity, activity.getResources().getString(
                    R.string.QING_CHA_RU_SD_QIA));
            return;
        }
        // With no analysis loaded there is no file URL to copy, so the click is ignored without a
        // message.
        if (SoftwareDetailActivity.getAnalyseEntity(activity) == null) {
            return;
        }
        SoftwareDetailActivity.getAppInfo(activity).setDownloadUrl(
                SoftwareDetailActivity.getAnalyseEntity(activity).softInfo
                        .getFileurl());
        // The install-state check and the following action run on this new thread rather than the
        // UI thread.
        new Thread(new DownloadTaskRunnable(this)).start();
    }
}
