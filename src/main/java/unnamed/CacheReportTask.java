/*
 * Runs on its own thread to load cloud verdicts into the virus-info cache and then send any queued
 * features to the market manager in one request.
 */
package unnamed;

import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class CacheReportTask implements Runnable {
    private CloudScanListener parent;

    private final ArrayList entities;
    private final List reportFeatures;

    CacheReportTask(CloudScanListener parent, ArrayList entities, List reportFeatures) {
        this.parent = parent;
        this.entities = entities;
        this.reportFeatures = reportFeatures;
    }

    @Override
    public final void run() {
        // The cache is initialised before entries are added, and soft info is updated before the
        // cache itself.
        parent.owner.virusInfoDao.initCache();

        parent.owner.virusInfoDao.addInfoToCache(entities);
        parent.owner.virusInfoDao.updateSoftInfoInCache();
        parent.owner.virusInfoDao.updateCache();

        // An empty feature list sends nothing. The request passes a null listener, so no reply is
        // handled here.
        if (reportFeatures.size() > 0) {
            RequestInfo request = new RequestInfo();
            request.type = 0;
            parent.owner.marketManager.fetchAnalyseInfo(request, reportFeatures, null);
            Log.i(parent.owner.logTag, "report feature success");
        }
    }

}
