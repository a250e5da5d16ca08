/*
 * Handler for the data-clear view that acts only on message 0, which dismisses the view's progress
 * dialog. Any other what code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.DataClearView;

public final class DataClearHandler extends Handler {
    private DataClearView view;

    public DataClearHandler(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DataClearView.getProgressDialog(view).dismiss();
                break;
        }
    }
}
