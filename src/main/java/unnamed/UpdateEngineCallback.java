/*
 * An engine listener that starts a new thread with an UpdateEngineRunnable on every callback and
 * returns 0 without waiting. Like ScanEngineCallback, it ignores its arguments.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class UpdateEngineCallback implements IAresEngineListener {
    final MainView mainView;

    public UpdateEngineCallback(MainView view) {
        mainView = view;
    }

    @Override
    public final int onCallBack(int arg0, int arg1, TelephonyEntity arg2, boolean arg3, int arg4, Object arg5) {
        new Thread(new UpdateEngineRunnable(this)).start();
        return 0;
    }
}
