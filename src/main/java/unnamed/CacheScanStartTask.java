/*
 * UI-thread step that puts the view into its scanning state. It calls showProgressStop with true,
 * then shows the scanning-cache message.
 */
package unnamed;

import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.qqpimsecurepad.R;

public final class CacheScanStartTask implements Runnable {
    private DataClearView view;

    public CacheScanStartTask(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    public final void run() {
        DataClearView.showProgressStop(view, true);

        DataClearView.showScanningMessage(view, R.string.scaning_cache_data);
    }
}
