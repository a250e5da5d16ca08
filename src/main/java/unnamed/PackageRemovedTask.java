/*
 * Thread whose run passes one stored package name to the listener's onPackageRemoved. The
 * listener's work runs on this new thread only if start is called, not run.
 */
package unnamed;

import com.tencent.tmsecure.service.AbsPackageChangedListener;

/** Hands one package event to the listener on its own thread. */
public final class PackageRemovedTask extends Thread {
    private final AbsPackageChangedListener listener;
    private final String packageName;

    public PackageRemovedTask(AbsPackageChangedListener listener, String packageName) {
        this.listener = listener;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        listener.onPackageRemoved(packageName);
    }
}
