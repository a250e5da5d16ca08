/*
 * Holds the one-key check's results in static fields, so every screen and scan listener reads and
 * writes one shared set. Stats.reset starts a check, and the partial resets clear one area each.
 * Package events mark packages as removed. refreshResults then prunes their entries from the
 * result lists in one pass. postResult is how scan listeners deliver results to the handler given
 * at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The one-key check's shared results (Stats, reached as OptimizeStats.Stats or through stats and
 * instance) and the main view's listener for package changes: a removed package leaves every
 * result list at the next refreshResults.
 */
public final class OptimizeStats extends AbsPackageChangedListener {
    /**
     * Has only static members: a Stats object carries no state of its own.
     */
    public static final class Stats {
        public static List<VirusScanResult> virusResults = new ArrayList<VirusScanResult>();
        public static List<VirusScanResult> scanResults = new ArrayList<VirusScanResult>();
        public static ArrayList smsList = new ArrayList();
        public static int smsCount;
        public static int chargeSmsCount;
        public static List programList = new ArrayList();
        public static int programPercent;
        public static int optimizedCount;
        public static List rubbishList = new ArrayList();
        public static long rubbishSize;
        public static List scanAppList = new ArrayList();
        public static List<AppEntity> processes = new ArrayList<AppEntity>();
        public static List<AppEntity> runningTasks = new ArrayList<AppEntity>();
        public static int killedCount;
        public static long freedBytes;
        public static int stoppedCount;
        public static long ramSize;
        public static int usedMemoryPercent;
        public static int malwareCount;
        public static int autorunCount;
        public static int checkedCount;
        public static List<SoftwareEntity> autoRunList = new ArrayList<SoftwareEntity>();
        public static List scanList = new ArrayList();
        public static List cacheList = new ArrayList();
        public static List residualList = new ArrayList();
        public static List cachedApps = new ArrayList();
        public static long totalCacheSize;

        /** Starts a new check: every list is replaced and every count zeroed. */
        public static void reset() {
            // Each list is a new object, so a list handed to a view before reset keeps the old
            // entries. runningTasks is left as it is here.
            virusResults = new ArrayList<VirusScanResult>();
            scanResults = new ArrayList<VirusScanResult>();
            smsList = new ArrayList();
            smsCount = 0;
            chargeSmsCount = 0;
            scanAppList = new ArrayList();
            processes = new ArrayList<AppEntity>();
            usedMemoryPercent = 0;
            malwareCount = 0;
            autorunCount = 0;
            checkedCount = 0;
            autoRunList = new ArrayList<SoftwareEntity>();
            scanList = new ArrayList();
            cacheList = new ArrayList();
            residualList = new ArrayList();
            cachedApps = new ArrayList();
            totalCacheSize = 0;
            // The program, memory and rubbish counters are zeroed by the helpers that the
            // single-area resets also use.
            resetProgram();
            resetMemory();
            resetRubbish();
        }

        static void resetProgram() {
            programList = new ArrayList();
            programPercent = 0;
            optimizedCount = 0;
        }

        static void resetMemory() {
            killedCount = 0;
            freedBytes = 0;
            stoppedCount = 0;
            ramSize = 0;
        }

        static void resetRubbish() {
            rubbishList = new ArrayList();
            rubbishSize = 0;
        }
    }

    /**
     * stats and instance are the same object, and through it only the static fields are reached.
     */
    public static final Stats stats = new Stats();
    public static final Stats instance = stats;

    private static boolean networkGuideFlag;

    private final Handler handler;
    /**
     * Package names marked as removed and not yet pruned. Package threads add and remove names;
     * refreshResults drains the set. Every access locks the set itself.
     */
    private final Set<String> removedPackages = new HashSet<String>();
    private List<CheckResultItem> allItems;
    private List<CheckResultItem> dangerItems;
    private List<CheckResultItem> doneItems;
    private List<CheckResultItem> optimizeItems;
    private List<CheckResultItem> scanResults;
    private List<CheckResultItem> saveItems;

    /**
     * The context is not kept.
     */
    public OptimizeStats(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * The traffic monitor's switch: the traffic statistics run while it is on (stored as the
     * network service status), hosted by the protection service, which is started with it.
     */
    public static void setStatsEnabled(boolean enabled) {
        ManagerCreator.getManager(NetworkManager.class).setEnable(enabled);
        if (enabled) {
            Context context = BelnoNorApplication.getAppContext();
            // A service is started only when enabling. Disabling never stops it.
            context.startService(new Intent(context, SecureService.class));
        }
    }

    public static void setNetworkGuideFlag(boolean flag) {
        networkGuideFlag = flag;
    }

    /** Sends a result to the owner's handler: what, arg1 and the holder as obj. */
    static void postResult(OptimizeStats owner, int what, CheckResultItem holder, int arg1) {
        // what becomes the message code, arg1 is passed through, arg2 is always 0 and the holder
        // is obj. For example, postResult(owner, 107, holder, 2) sends what 107 with arg1 2.
        owner.handler.sendMessage(owner.handler.obtainMessage(what, arg1, 0, holder));
    }

    public void setAllItems(List<CheckResultItem> items) {
        allItems = items;
    }

    public void setDangerItems(List<CheckResultItem> items) {
        dangerItems = items;
    }

    public void setDoneItems(List<CheckResultItem> items) {
        doneItems = items;
    }

    public void setOptimizeItems(List<CheckResultItem> items) {
        optimizeItems = items;
    }

    public void setScanResults(List<CheckResultItem> items) {
        scanResults = items;
    }

    public void setSaveItems(List<CheckResultItem> items) {
        saveItems = items;
    }

    public void resetProgramResult() {
        Stats.resetProgram();
    }

    public void resetMemoryResult() {
        Stats.resetMemory();
    }

    public void resetRubbishResult() {
        Stats.resetRubbish();
    }

    /**
     * Zeroes only chargeSmsCount; smsList and smsCount stay.
     */
    public void resetChargeResult() {
        Stats.chargeSmsCount = 0;
    }

    /** Drops every entry of a package removed since the last call from the shared result lists. */
    public void refreshResults() {
        // The lock is held for the whole pass. A removal that arrives meanwhile waits and is
        // pruned at the next call, not lost by the clear below.
        synchronized (removedPackages) {
            // With nothing pending no list is touched.
            if (removedPackages.isEmpty()) {
                return;
            }
            // Lists not named here, such as processes, rubbishList or cacheList, keep entries of
            // removed packages.
            removePackages(Stats.virusResults);
            removePackages(Stats.scanResults);
            removePackages(Stats.smsList);
            removePackages(Stats.programList);
            removePackages(Stats.scanAppList);
            removePackages(Stats.autoRunList);
            // Cleared only after every list is pruned, so each pending package leaves all six
            // lists together.
            removedPackages.clear();
        }
    }

    /**
     * A null list is skipped.
     */
    private void removePackages(List list) {
        if (list == null) {
            return;
        }
        // Removes through the iterator, so the list can be changed while it is walked.
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            // Only VirusScanResult and AppEntity entries carry a package name here. Entries of any
            // other type get null and always stay.
            String pkg = o instanceof VirusScanResult ? ((VirusScanResult) o).mPkgName
                    : o instanceof AppEntity ? ((AppEntity) o).getPkgName() : null;
            if (pkg != null && removedPackages.contains(pkg)) {
                it.remove();
            }
        }
    }

    @Override
    public void onPackageAdded(String pkgName) {
        synchronized (removedPackages) {
            // Cancels a pending removal. For example, if A is removed and then added back before
            // refreshResults, the set is empty again and no entry of A is pruned.
            removedPackages.remove(pkgName);
        }
    }

    @Override
    public void onPackageRemoved(String pkgName) {
        synchronized (removedPackages) {
            removedPackages.add(pkgName);
        }
    }

    @Override
    public void onPackageReinstall(String pkgName) {
        // A reinstall counts as an add, so it also cancels a pending removal.
        onPackageAdded(pkgName);
    }
}
