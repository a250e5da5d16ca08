/*
 * Click handler that delegates to a new SdCardDownloadClickListener for the same activity, so an
 * update takes the same download path as a first install.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

/**
 * "Update" on the detail screen: downloads the newer version, as the download button does.
 */
public final class SoftwareDetailUpdateListener implements View.OnClickListener {
    private final SoftwareDetailActivity activity;

    public SoftwareDetailUpdateListener(SoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new SdCardDownloadClickListener(activity).onClick(v);
    }
}
