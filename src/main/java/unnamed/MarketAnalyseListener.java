/*
 * Handles the market's analysis reply for a detail screen: on error it either quietly ends the
 * first load or posts a network-error runnable. On success it stores the first analysis entry on
 * the activity. In every case it then posts ApplyResultRunnable, so the screen is refreshed after
 * errors as well.
 */
package unnamed;

import BELNONOR.AnalyseInfo;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

/**
 * The analysis reply for entries that are not local packages: like AnalyseResponseListener, but
 * the download URL and flag of the entry are left as they are.
 */
final class MarketAnalyseListener implements IMarketManagerListener {
    private final DetailLoadRunnable task;
    private final AnalyseResponseListener uiTarget;

    MarketAnalyseListener(DetailLoadRunnable task) {
        this.task = task;
        // One AnalyseResponseListener serves as the UI target for both runnables posted below.
        this.uiTarget = new AnalyseResponseListener(task);
    }

    @Override
    public final void onReceive(Object responseInfoObj, ArrayList analyseInfos) {
        ResponseInfo responseInfo = (ResponseInfo) responseInfoObj;
        if (responseInfo.code != 0) {
            // On the first load an error only clears the first-load flag with false; no error
            // runnable is posted then.
            if (SoftwareDetailActivity.isFirstLoad(task.activity)) {
                SoftwareDetailActivity.clearFirstLoad(task.activity, false);
            } else {
                task.activity.runOnUiThread(new NetworkErrorRunnable(uiTarget));
            }
        } else if (analyseInfos != null && analyseInfos.size() > 0) {
            // Only the first AnalyseInfo is used; setAnalyseEntity stores the converted entity and
            // returns it for the edits below.
            AnalyseEntity entity = SoftwareDetailActivity.setAnalyseEntity(task.activity,
                    AnalyseEntity.analyseInfoToAnalyseEntity((AnalyseInfo) analyseInfos.get(0)));
            if (entity.cloudCheck != null) {
                int safeType = entity.cloudCheck.getSafeType();
                // For safe types 2 and 3 the cloud check's description is replaced by the
                // software's own description.
                if (safeType == 2 || safeType == 3) {
                    entity.cloudCheck.setDescritpion(entity.softInfo.getDescription());
                }
            }
        }
        // Posted after any error runnable, so on the UI thread the error handling runs before the
        // result is applied.
        task.activity.runOnUiThread(new ApplyResultRunnable(uiTarget));
    }
}
