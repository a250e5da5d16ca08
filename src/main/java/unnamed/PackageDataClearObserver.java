package unnamed;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

/**
 * Binder callback stub for package data removal; the owner argument is not kept.
 */
final class PackageDataClearObserver extends IPackageDataObserver.Stub
{

    PackageDataClearObserver(OptimizeStats owner)
    {
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean flag)
        throws RemoteException
    {
        // completion of the data removal is not acted upon
    }

}
