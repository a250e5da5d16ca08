/*
 * Takes an asynchronous package stats callback, adds the code, data and cache bytes, stores the
 * total on the request's current entity, then signals the request's handler with an empty message
 * 0.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    private ApplicationManager.SizeTask request;
    PackageSizeObserver(ApplicationManager.SizeTask request){
        this.request = request;
    }
    
    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean arg1) throws RemoteException {
        long size =  packageStats.codeSize + packageStats.dataSize + packageStats.cacheSize;
        // The index is read when the callback arrives, not when the observer was built.
        request.entities.get(request.index).setSize(size);
        request.handler.sendEmptyMessage(0);
    }
}
