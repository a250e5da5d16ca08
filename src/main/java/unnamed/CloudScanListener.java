/*
 * Handles the cloud reply to a scan request by turning each returned analysis into a scan result,
 * notifying the scan listener, and queuing features the server asks to have reported. Results are
 * appended to the list shared with the caller of scanCloud. The owner field gives access to the
 * owner's DAO, market manager, context and log tag. Cache updating and feature reporting are
 * handed to a CacheReportTask on a new thread, so onFinishCloudScan is called without waiting for
 * them.
 */
package unnamed;

import BELNONOR.AnalyseInfo;
import BELNONOR.CloudCheck;
import BELNONOR.FeatureItem;
import BELNONOR.SoftFeature;

import com.tencent.tccdb.ApkChecker;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IMarketManagerListener;
import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CloudScanListener implements IMarketManagerListener {

    private final List results;
    private final IVirusScanListener listener;
    private final List appEntities;
    VirusManagerImpl owner;

    CloudScanListener(VirusManagerImpl owner, List results, IVirusScanListener listener, List appEntities) {
        this.owner = owner;
        this.results = results;
        this.listener = listener;
        this.appEntities = appEntities;
    }

    @Override
    public final void onReceive(Object res, ArrayList information) {
        // A nonzero response type skips all processing. The listener then gets event 5, followed
        // by onFinishCloudScan with the results list as it already stood.
        int cloudErrorCode = ((ResponseInfo) res).type;

        if (cloudErrorCode == 0) {
            List reportFeatures = new ArrayList();
            ArrayList infoList = (ArrayList) information;
            for (Iterator iterator = infoList.iterator(); iterator.hasNext(); ) {
                AnalyseInfo info = (AnalyseInfo) iterator.next();
                CloudCheck cloudCheck = info.getCloudCheck();
                VirusScanResult vsr = new VirusScanResult();
                vsr.mPkgName = info.getFeatureKey().getUniCode();
                vsr.mType = 0;
                vsr.mAppName = info.getFeatureKey().getSoftName();

                // safeType 0 gives state 3 and 1 gives state 0. A value of 2 gives state 2 with
                // events 4 then 3, and 3 gives state 1 with events 1 then 3. Any other value adds
                // no result for that app.
                int safeType = cloudCheck.getSafeType();
                switch (safeType) {
                    case 0: {
                        vsr.mState = 3;
                        results.add(vsr);
                        break;
                    }
                    case 1: {
                        vsr.mState = 0;
                        results.add(vsr);
                        break;
                    }
                    case 2: {
                        vsr.mState = 2;
                        vsr.mFeatureName = cloudCheck.getVirusName();
                        vsr.mRiskInfo = info.getSoftInfo().getDescription();
                        results.add(vsr);
                        listener.onScanEvent(4);
                        listener.onScanEvent(3);
                        break;
                    }
                    case 3: {
                        vsr.mState = 1;
                        vsr.mFeatureName = cloudCheck.getVirusName();
                        vsr.mRiskInfo = info.getSoftInfo().getDescription();
                        results.add(vsr);
                        listener.onScanEvent(1);
                        listener.onScanEvent(3);
                        break;
                    }
                }

                // Only the first app entity whose package equals the feature's unique code is
                // reported. If none matches, no feature is queued for this analysis.
                if (info.getReport_feature() != 0) {
                    SoftFeature sf = new SoftFeature();
                    sf.setFeatureKey(info.getFeatureKey());
                    ArrayList items = new ArrayList();
                    for (Iterator i = appEntities.iterator(); i.hasNext(); ) {
                        AppEntity ae = (AppEntity) i.next();
                        if (info.getFeatureKey().getUniCode().equals(ae.getPkgName())) {
                            String ai = ApkChecker.loadApkInfo(owner.context, ae.getAppPath());
                            // A null from loading becomes an empty string, so the item always
                            // carries a string. It is tagged with the constant 16386.
                            if (ai == null) ai = "";
                            items.add(new FeatureItem((short) 16386, ai));

                            sf.setVecFeatureItem(items);
                            sf.setRequestType(0);
                            reportFeatures.add(sf);
                            break;
                        }
                    }
                }
            }

            // Every returned analysis is converted for the cache, not only the ones flagged for
            // reporting.
            ArrayList analyseEntities = new ArrayList();
            ArrayList informationc = infoList;
            for (Iterator iterator2 = informationc.iterator(); iterator2.hasNext(); ) {
                AnalyseInfo analyseInfo = (AnalyseInfo) iterator2.next();
                AnalyseEntity ret = AnalyseEntity.analyseInfoToAnalyseEntity(analyseInfo);
                analyseEntities.add(ret);
            }
            // This runs concurrently with the onFinishCloudScan call below, so the cache may not
            // yet hold these verdicts when the listener is told the cloud scan is done.
            new Thread(new CacheReportTask(this, analyseEntities, reportFeatures)).start();
        } else {
            listener.onScanEvent(5);
        }

        listener.onFinishCloudScan(results);
    }

}
