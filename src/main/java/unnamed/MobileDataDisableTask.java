/*
 * Switches mobile data off through NetSetManager's reflection-based setter. It then sets
 * NetWorkEventReceiver.ignoreNextChange so the next network change is ignored, and clears the
 * mobile-data pending flag on the given ScreenEventReceiver.
 */
package unnamed;

import com.tencent.qqpimsecure.service.NetWorkEventReceiver;
import com.tencent.qqpimsecure.service.ScreenEventReceiver;
import com.tencent.tmsecure.service.manager.NetSetManager;

public final class MobileDataDisableTask implements Runnable {
    private ScreenEventReceiver r;
    private NetSetManager netSetManager;

    public MobileDataDisableTask(ScreenEventReceiver r, NetSetManager netSetManager) {
        this.r = r;
        this.netSetManager = netSetManager;
    }

    @Override
    public final void run() {
        this.netSetManager.setMobileDataEnabledFromReflect(false);
        NetWorkEventReceiver.ignoreNextChange = true;
        ScreenEventReceiver.resetMobileDataPending(r, false);
    }
}
