/*
 * Click handler that removes the apk file at the detail screen's app path and reports the outcome
 * in a toast.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;

import java.io.File;

/**
 * Deletes the apk file the detail screen shows; on success the screen closes, since there is
 * nothing left to act on.
 */
public final class SoftwareDetailDeleteListener implements View.OnClickListener {
    private SoftwareDetailActivity activity;

    public SoftwareDetailDeleteListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String path = SoftwareDetailActivity.getAppInfo(activity).getAppPath();
        // A null path counts as a failure without touching the file system; File.delete also
        // returns false when the file is missing or can't be removed.
        boolean deleted = path != null && new File(path).delete();
        ToastUtil.showResId(activity, deleted ? R.string.hint_delete_success : R.string.hint_delete_fail);
        if (deleted) {
            activity.finish();
        }
    }
}
