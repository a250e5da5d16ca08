/*
 * Registers itself with the PackageChangedManager when built. On any package added, removed or
 * reinstalled, it posts a refresh to the apk list view. The refresh calls the view's onResume, so
 * the file statuses are worked out again.
 */
package unnamed;

import com.tencent.qqpimsecure.view.ApkManagerListView;
import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PackageChangedManager;

/**
 * Registers itself for package changes; an app installed, removed or replaced changes what the
 * apk list shows for its files, so the list refreshes its statuses on the UI thread.
 */
public final class ApkManagerObserver extends AbsPackageChangedListener {
    private final ApkManagerListView view;

    public ApkManagerObserver(ApkManagerListView view) {
        this.view = view;
        ManagerCreator.getManager(PackageChangedManager.class).addListener(this);
    }

    private void refresh() {
        // post() runs onResume on the view's UI thread, whatever thread the package callback comes
        // from.
        view.post(new Runnable() {
            public void run() {
                view.onResume();
            }
        });
    }

    @Override
    public final void onPackageAdded(String pkgName) {
        refresh();
    }

    @Override
    public final void onPackageRemoved(String pkgName) {
        refresh();
    }

    @Override
    public final void onPackageReinstall(String pkgName) {
        refresh();
    }
}
