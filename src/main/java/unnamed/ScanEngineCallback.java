/*
 * An engine listener that starts a new thread running a ScanCallbackRunnable for its MainView on
 * each callback. It returns 0 without waiting and ignores all callback arguments.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class ScanEngineCallback implements IAresEngineListener {
    final MainView mainView;

    public ScanEngineCallback(MainView view) {
        mainView = view;
    }

    @Override
    public final int onCallBack(int arg0, int arg1, TelephonyEntity arg2, boolean arg3, int arg4, Object arg5) {
        new Thread(new ScanCallbackRunnable(this)).start();
        return 0;
    }
}
