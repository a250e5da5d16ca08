/*
 * Runs SoftwareCacheService's update task for message 0 and its scan task for message 1 on the
 * thread that created it; other codes are ignored. The no-argument Handler constructor binds to
 * the constructing thread's Looper, so it must be built on a thread that has one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.service.SoftwareCacheService;

public final class SoftwareCacheHandler extends Handler {
    private SoftwareCacheService service;


    public SoftwareCacheHandler(SoftwareCacheService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                SoftwareCacheService.startUpdateTask(service);
                break;
            case 1:
                SoftwareCacheService.startScanTask(service);
                break;
        }

        super.handleMessage(msg);
    }
}
