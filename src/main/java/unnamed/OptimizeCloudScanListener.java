/*
 * Virus-scan listener whose only real work is at the end of a cloud scan. It adds the newly found
 * entries to the one-key check's shared scan results and posts the whole list to the owning
 * OptimizeStats handler. Scan event 5 and the start of a cloud scan toggle one flag, and that flag
 * picks the message number. The other callbacks do nothing, and onContinueScan never asks the scan
 * to stop.
 */
package unnamed;

import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.ArrayList;
import java.util.List;

final class OptimizeCloudScanListener
    implements IVirusScanListener
{

    OptimizeCloudScanListener(OptimizeStats owner)
    {
        this.owner = owner;
    }

    /**
     * Linear search of the shared scanResults by package name; a null list counts as no match.
     */
    private static boolean containsPackage(String s)
    {
        if(OptimizeStats.Stats.scanResults != null)
        {
            for(int j=0; j<OptimizeStats.Stats.scanResults.size();j++){
            	if(OptimizeStats.Stats.scanResults.get(j).mPkgName.equals(s)){
            		return true;
            	}
            }
        }
        return false;
    }

    @Override
    public final boolean onContinueScan()
    {
        // Always true, so this listener never halts a running scan.
        return true;
    }

    @Override
    public final void onFinishCloudScan(List<VirusScanResult> l)
    {
        int i;
        CheckResultItem stateHolder = new CheckResultItem();
        ArrayList list = new ArrayList();
        if (l != null){
            for (i = 0; i < l.size(); i++) {
                // Keeps only entries with mState 1 whose package is not yet recorded. Two entries
                // for one package within l both pass, since only scanResults is checked.
                if (l.get(i).mState == 1
                        && !containsPackage(l.get(i).mPkgName))
                    list.add(l.get(i));
            }
        }
        // When l is null the list to add is empty, so the shared results are posted unchanged.
        OptimizeStats.Stats.scanResults.addAll(list);
        // The shared list itself is posted, not a copy.
        stateHolder.value = OptimizeStats.Stats.scanResults;
        // This flag is set by scan event 5 and cleared by onStartCloudScan. When set, the result
        // is posted as 107; otherwise the whole-scan time is stored and the result is posted as
        // 106.
        if (cloudScanning)
        	OptimizeStats.postResult(owner, 107, stateHolder, 2);
        else
        {
            FileManager fm = ServiceFacade.getFileManager();
            long l1 = System.currentTimeMillis();
            // The time is written only on the path that posts 106.
            fm.editor.putLong("last_time_of_whole_scan", l1).commit();
            OptimizeStats.postResult(owner, 106, stateHolder, 2);
        }

    }

    @Override
    public final void onFinishNativeScan(List<VirusScanResult> l)
    {
    }

    @Override
    public final void onPauseScan(List<VirusScanResult> l)
    {
    }

    @Override
    public final void onProgressChanged(int i)
    {
    }

    @Override
    public final void onScanApp(String s)
    {
    }

    @Override
    public final void onScanEvent(int i)
    {
        // Only event 5 changes state; every other event returns at once and leaves the flag as it
        // is.
        switch(i)
        {
        default:
            return;

        case 5:
            cloudScanning = true;
            break;
        }
    }

    @Override
    public final void onStartCloudScan()
    {
        cloudScanning = false;
    }

    @Override
    public final void onStartNativeScan()
    {
    }

    /**
     * Starts false, so a scan that never reports event 5 posts 106.
     */
    private boolean cloudScanning;
    /**
     * Its handler receives every message this listener posts.
     */
    private OptimizeStats owner;
}
