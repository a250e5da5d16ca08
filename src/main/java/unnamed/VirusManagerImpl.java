/*
 * Runs virus scans over installed apps and manages the scanner's signature base and scheduled
 * scans. A local scan checks each app against a cached cloud verdict, then a white list, then the
 * native APK engine. A cloud scan sends app features to the market manager and lets
 * CloudScanListener turn the reply into results. Both kinds of scan report through an
 * IVirusScanListener and append to a caller-supplied result list. initialize must run before the
 * scan, update and scheduling methods, which use the context, managers, DAO, engine, base path and
 * alarm service it sets. The static helpers pack and unpack results and counters in Bundles.
 */
package unnamed;

import BELNONOR.CloudCheck;
import BELNONOR.FeatureKey;
import BELNONOR.SoftFeature;
import BELNONOR.SoftInfo;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tccdb.ApkChecker;
import com.tencent.tccdb.AvrHeader;
import com.tencent.tccdb.CheckVirusResult;
import com.tencent.tmsecure.constants.ErrorCode;
import com.tencent.tmsecure.constants.ErrorType;
import com.tencent.tmsecure.dao.IVirusInfoDao;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IVirusManagerUpdateListener;
import com.tencent.tmsecure.service.IVirusScanListener;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.WupSessionManager;
import com.tencent.tmsecure.utils.FileUtil;
import com.tencent.tmsecure.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class VirusManagerImpl implements Manager {

    /**
     * This field is package-private, like context, marketManager and virusInfoDao, so
     * CloudScanListener and CacheReportTask can reach it through their owner reference.
     */
    String logTag = "VirusManagerImpl";

    Context context;

    private SoftwareManager softwareManager;

    MarketManager marketManager;

    IVirusInfoDao virusInfoDao;

    private ApkChecker apkChecker;

    /**
     * Holds the file path resolved from the qv_base.avr asset in initialize. The engine is started
     * from this path, and an update reloads from it.
     */
    private String avrPath;

    private AlarmManager alarmManager = null;

    /**
     * Every alarm set by scheduleScan is recorded here so cancelScheduledScans can cancel it.
     */
    private List<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();

    /**
     * Stays null until a scan with scanWay other than 1 loads it from the DAO. matchWhiteList
     * treats null as no match.
     */
    private List<AnalyseEntity> whiteList = null;

    /**
     * These are result codes for the update listener. updateVirusDatabase also yields -2 and -1,
     * and passes engine codes through unchanged.
     */
    final static int VIRUS_UPDATE_ERROR_NETWORK = -3;

    final static int VIRUS_UPDATE_ERROR_RUNTIME = -6;

    /**
     * Packs the counters, plus one nested Bundle per result under the key result. A result's
     * white-list entity is not carried. parseStatusCounts and parseScanResults read these same
     * keys back.
     */
    public static Bundle buildScanResultBundle(int viewFlag, int id, int virusFound,
                                               int riskFound, int virusCured, int waitDealing,
                                               List<VirusScanResult> scanResults) {

        Bundle scanContext = new Bundle();
        scanContext.putInt("viewFlag", viewFlag);
        scanContext.putInt("id", id);

        scanContext.putInt("virusFound", virusFound);
        scanContext.putInt("riskFound", riskFound);
        scanContext.putInt("virusCured", virusCured);
        scanContext.putInt("waitDealing", waitDealing);

        ArrayList<Bundle> bundles = new ArrayList<Bundle>();
        for (VirusScanResult scanResult : scanResults) {

            Bundle b = new Bundle();
            b.putInt("resultID", scanResult.mID);
            b.putBoolean("handled", scanResult.mHandled);
            b.putInt("state", scanResult.mState);
            b.putInt("type", scanResult.mType);
            b.putString("appName", scanResult.mAppName);
            b.putString("pkgName", scanResult.mPkgName);
            b.putString("featureName", scanResult.mFeatureName);
            b.putString("riskInfo", scanResult.mRiskInfo);
            bundles.add(b);
        }
        scanContext.putParcelableArrayList("result", bundles);

        return scanContext;
    }

    /**
     * Works like buildScanResultBundle, except viewFlag is fixed at 1, there is no id, and the
     * per-result bundles omit resultID and handled. Parsing such a bundle therefore yields ID 0
     * and handled false.
     */
    public static Bundle buildSummaryBundle(int virusFound, int riskFound,
                                            int virusCured, int waitDealing, List<VirusScanResult> scanResults) {

        Bundle scanContext = new Bundle();

        scanContext.putInt("viewFlag", 1);
        scanContext.putInt("virusFound", virusFound);
        scanContext.putInt("riskFound", riskFound);
        scanContext.putInt("virusCured", virusCured);
        scanContext.putInt("waitDealing", waitDealing);

        ArrayList<Bundle> bundles = new ArrayList<Bundle>();
        for (VirusScanResult scanResult : scanResults) {

            Bundle b = new Bundle();
            b.putInt("state", scanResult.mState);
            b.putInt("type", scanResult.mType);
            b.putString("appName", scanResult.mAppName);
            b.putString("pkgName", scanResult.mPkgName);
            b.putString("featureName", scanResult.mFeatureName);
            b.putString("riskInfo", scanResult.mRiskInfo);
            bundles.add(b);
        }
        scanContext.putParcelableArrayList("result", bundles);

        return scanContext;
    }

    /**
     * Runs the native engine on the APK file. A null result or type 0 adds nothing and returns
     * false. Any other type adds a state-1 result carrying the engine's name and description,
     * fires events 1 then 3, and returns true.
     */
    private boolean checkApkWithNative(AppEntity appInfo,
                                       IVirusScanListener scanListener, List<VirusScanResult> res) {

        boolean risky = false;

        CheckVirusResult virusResult = apkChecker.checkApk(appInfo.getAppPath());
        if (virusResult == null || virusResult.type == 0) {

            // clean apps are never reported as risky, system app or not
            risky = appInfo.isSysApp() ? false : false;
        } else {

            risky = true;

            VirusScanResult scanResult = new VirusScanResult();
            scanResult.mAppName = appInfo.getAppName();
            scanResult.mType = 0;
            scanResult.mPkgName = appInfo.getPkgName();
            scanResult.mState = 1;
            scanResult.mFeatureName = virusResult.name;
            scanResult.mRiskInfo = virusResult.description;
            res.add(scanResult);

            scanListener.onScanEvent(1);
            scanListener.onScanEvent(3);
        }

        return risky;
    }

    /**
     * Returns true at the first white-list entry whose unique code and certificate both equal the
     * app's, after adding one state-0 result that holds that entry. A null package, certificate or
     * list means no match and nothing is added.
     */
    private boolean matchWhiteList(AppEntity appInfo, List<VirusScanResult> res) {

        String apkPkg = appInfo.getPkgName();
        String apkSign = appInfo.getCertMD5();

        boolean safe = false;
        if (apkPkg != null && apkSign != null && whiteList != null) {

            for (AnalyseEntity anEntity : whiteList) {

                if (apkPkg.equals(anEntity.featureKey.getUniCode())) {
                    if (apkSign.equals(anEntity.featureKey.getCert())) {

                        safe = true;

                        VirusScanResult scanResult = new VirusScanResult();

                        scanResult.mAppName = appInfo.getAppName();
                        scanResult.mType = 0;
                        scanResult.mPkgName = appInfo.getPkgName();
                        scanResult.mState = 0;
                        scanResult.mWhiteInfo = anEntity;
                        res.add(scanResult);

                        break;
                    }
                }
            }
        }

        return safe;
    }

    @Override
    public final int getType() {

        return BaseManager.TYPE_AUTO;
    }

    /**
     * Returns six counters in the order viewFlag, id, virusFound, riskFound, virusCured,
     * waitDealing. A key absent from the bundle reads as 0; a summary bundle, for example, has no
     * id.
     */
    public final static int[] parseStatusCounts(Bundle scanContext) {

        int[] counts = new int[6];

        counts[0] = scanContext.getInt("viewFlag");
        counts[1] = scanContext.getInt("id");

        counts[2] = scanContext.getInt("virusFound");
        counts[3] = scanContext.getInt("riskFound");
        counts[4] = scanContext.getInt("virusCured");
        counts[5] = scanContext.getInt("waitDealing");

        return counts;
    }

    /**
     * Returns four counters in the order virusFound, riskFound, virusCured, waitDealing. Either
     * bundle shape works, since both carry these keys.
     */
    public final static int[] parseSummaryCounts(Bundle scanResult) {

        int[] counts = new int[4];

        counts[0] = scanResult.getInt("virusFound");
        counts[1] = scanResult.getInt("riskFound");
        counts[2] = scanResult.getInt("virusCured");
        counts[3] = scanResult.getInt("waitDealing");

        return counts;
    }

    /**
     * Rebuilds results from the nested bundles under result. That key must be present, because the
     * loop cannot iterate a null list. Missing per-result keys read as 0, false or null.
     */
    public final static List<VirusScanResult> parseScanResults(Bundle scanContext) {
        ArrayList<Bundle> list = scanContext.getParcelableArrayList("result");

        ArrayList<VirusScanResult> scanResults = new ArrayList<VirusScanResult>();
        for (Bundle b : list) {

            VirusScanResult sr = new VirusScanResult();
            sr.mID = b.getInt("resultID");
            sr.mHandled = b.getBoolean("handled");
            sr.mAppName = b.getString("appName");
            sr.mPkgName = b.getString("pkgName");
            sr.mFeatureName = b.getString("featureName");
            sr.mState = b.getInt("state");
            sr.mType = b.getInt("type");
            sr.mRiskInfo = b.getString("riskInfo");

            scanResults.add(sr);
        }

        return scanResults;
    }

    /**
     * Sends one feature per app with request type 3 and returns 1 if the listener pauses before
     * sending, or 0 once the request is issued. Verdicts arrive through
     * CloudScanListener.onReceive, which appends to scanResult.
     */
    public final int scanCloud(List<AppEntity> localResult, IVirusScanListener scanListener,
                               List<VirusScanResult> scanResult) {

        scanListener.onStartCloudScan();

        RequestInfo reqInfo = new RequestInfo();
        reqInfo.type = 0;

        List<SoftFeature> reportList = new ArrayList<SoftFeature>();
        // A null package, name, version or certificate becomes an empty string. The long size is
        // narrowed to int by the cast.
        for (AppEntity entity : localResult) {

            SoftFeature sf = new SoftFeature();
            FeatureKey fk = new FeatureKey();
            String pkg = entity.getPkgName();
            if (pkg == null)
                pkg = "";
            fk.setUniCode(pkg);
            String appname = entity.getAppName();
            if (appname == null)
                appname = "";
            fk.setSoftName(appname);
            String ver = entity.getVersion();
            if (ver == null)
                ver = "";
            fk.setVersion(ver);
            fk.setVersionCode(entity.getVersionCode());
            String vendor = entity.getCertMD5();
            if (vendor == null)
                vendor = "";
            fk.setCert(vendor);
            fk.setFileSize((int) entity.getSize());

            sf.setFeatureKey(fk);
            sf.setRequestType(3);
            reportList.add(sf);
        }

        Log.i("CheckUtil", "CheckUtil scanListener.onContinueScan() 22 "
                + scanListener.onContinueScan());
        // Pausing here sends nothing, and the listener receives the results gathered so far.
        if (scanListener.onContinueScan() == false) {

            scanListener.onPauseScan(scanResult);
            return 1;
        }

        marketManager.fetchAnalyseInfo(reqInfo, reportList, new CloudScanListener(this, scanResult,
                scanListener, localResult));

        return 0;
    }

    // scanWay 1 checks with the native engine only, skipping cache and white list
    public final int scanLocal(List<AppEntity> appList, IVirusScanListener scanListener,
                               List<VirusScanResult> res, int scanWay) {

        int result;

        // A nonzero code from cache initialisation is returned before the engine is touched. The
        // white list is reloaded on every such scan.
        if (scanWay != 1) {

            result = virusInfoDao.initCache();
            if (result != 0) {

                return result;
            }

            whiteList = virusInfoDao.getWhiteSoftList();
        }

        // An engine start failure returns its code before onStartNativeScan, so the listener never
        // sees a start event.
        result = apkChecker.initApkChecker(avrPath);
        if (result != 0) {

            return result;
        }

        scanListener.onStartNativeScan();

        int finisheds = 0;
        int totals = appList.size();
        for (AppEntity appInfo : appList) {

            Log.i("CheckUtil", "CheckUtil scanListener.onContinueScan() 11 "
                    + scanListener.onContinueScan());
            // This is checked before each app. A pause returns 1 with the results gathered so far
            // and skips onFinishNativeScan.
            if (scanListener.onContinueScan() == false) {

                scanListener.onPauseScan(res);
                return 1;
            }

            scanListener.onScanApp(appInfo.getAppName());

            // All later checks use this enriched entity rather than the list entry.
            AppEntity fappInfo = softwareManager.getAdvancedAppInfo(appInfo, 1);

            if (scanWay == 1) {

                checkApkWithNative(fappInfo, scanListener, res);
            } else {

                // The order of checks is fixed. A cached verdict decides first; if it leaves
                // needCheck set, the white list is tried, and only an unmatched app reaches the
                // native engine.
                boolean needCheck = true;

                List<AnalyseEntity> list = new ArrayList<AnalyseEntity>();

                // Builds the lookup key from the app's fields, with nulls as empty strings, plus
                // fresh verdict and info objects. Their fields are read after getCacheInfo.
                AnalyseEntity ae = new AnalyseEntity();
                ae.featureKey = new FeatureKey();

                String pkg = "";
                FeatureKey fk = ae.featureKey;
                pkg = fappInfo.getPkgName();
                if (pkg == null)
                    pkg = "";
                fk.setUniCode(pkg);
                pkg = fappInfo.getAppName();
                if (pkg == null)
                    pkg = "";
                fk.setSoftName(pkg);
                pkg = fappInfo.getVersion();
                if (pkg == null)
                    pkg = "";
                fk.setVersion(pkg);
                fk.setVersionCode(fappInfo.getVersionCode());
                pkg = fappInfo.getCertMD5();
                if (pkg == null)
                    pkg = "";
                fk.setCert(pkg);
                int fc = (int) fappInfo.getSize();
                fk.setFileSize(fc);

                ae.cloudCheck = new CloudCheck();
                ae.softInfo = new SoftInfo();
                list.add(ae);

                virusInfoDao.getCacheInfo(list);

                pkg = fappInfo.getPkgName();
                String signmd5 = fappInfo.getCertMD5();
                if (signmd5 == null)
                    signmd5 = "";
                // The entry is used only while its package and certificate still equal the app's.
                // A null certificate counts as an empty string.
                if (pkg.equals(ae.featureKey.getUniCode())
                        && signmd5.equals(ae.featureKey.getCert())) {

                    VirusScanResult vsr = new VirusScanResult();
                    vsr.mPkgName = ae.featureKey.getUniCode();
                    vsr.mType = 0;
                    vsr.mAppName = ae.featureKey.getSoftName();
                    // Only safeType 1, 2 and 3 decide the app, giving states 0, 2 and 1 with the
                    // same events as the cloud path. Any other value leaves needCheck true.
                    int safeType = ae.cloudCheck.safeType;

                    switch (safeType) {
                        case 1: {

                            vsr.mState = 0;
                            vsr.mWhiteInfo = ae;
                            res.add(vsr);

                            needCheck = false;

                            break;
                        }
                        case 2: {

                            vsr.mState = 2;
                            vsr.mFeatureName = ae.cloudCheck.getVirusName();
                            vsr.mRiskInfo = ae.softInfo.getDescription();
                            res.add(vsr);

                            scanListener.onScanEvent(4);
                            scanListener.onScanEvent(3);

                            needCheck = false;

                            break;
                        }
                        case 3: {

                            vsr.mState = 1;
                            vsr.mFeatureName = ae.cloudCheck.getVirusName();
                            vsr.mRiskInfo = ae.softInfo.getDescription();
                            res.add(vsr);

                            scanListener.onScanEvent(1);
                            scanListener.onScanEvent(3);

                            needCheck = false;

                            break;
                        }
                    }
                }

                if (needCheck) {

                    if (!matchWhiteList(fappInfo, res)) {

                        checkApkWithNative(fappInfo, scanListener, res);
                    }
                }
            }

            finisheds++;
            // Progress is a percentage by integer division; for example, 3 of 8 apps gives 37. An
            // empty list never enters the loop, so a total of 0 is never divided by.
            scanListener.onProgressChanged(finisheds * 100 / totals);
        }

        scanListener.onFinishNativeScan(res);

        apkChecker.freeApkChecker();

        result = 0;
        return result;
    }

    // timing plan 2 turns scheduled scans off, 0 scans on chosen week days, any other plan daily
    public final void scheduleScan(Intent scanIntent) {

        int plan = virusInfoDao.getTimingPlan();
        if (plan != 2) {

            // Earlier alarms are cancelled first, so a changed plan does not leave old alarms
            // firing alongside the new ones.
            cancelScheduledScans();

            long time;
            Calendar nowTime = Calendar.getInstance();
            Calendar desiredTime = Calendar.getInstance();
            if (virusInfoDao.getTimingPlan() == 0) {

                int[] weekDays = virusInfoDao.getScanDate();
                // Each flagged index i stands for a week day and becomes a Calendar day as (i + 2)
                // % 7. For example, index 0 gives 2 (Monday) and index 6 gives 1 (Sunday).
                for (int i = 0; i < weekDays.length; i++) {
                    if (weekDays[i] == 1) {

                        Calendar timingTime = Calendar.getInstance();
                        Calendar currentTime = Calendar.getInstance();

                        int day = (i + 2) % 7;
                        // Setting the day, hour and minute moves the calendar within the current
                        // week. A time already past is pushed a week on, so a Monday flag checked
                        // on a Wednesday first fires the following Monday.
                        timingTime.set(Calendar.DAY_OF_WEEK, day);
                        timingTime.set(Calendar.MINUTE, virusInfoDao.getScanTimeMini());
                        timingTime.set(Calendar.HOUR_OF_DAY, virusInfoDao.getScanTimeHour());
                        timingTime.set(Calendar.SECOND, 0);

                        if (currentTime.after(timingTime)) {

                            timingTime.add(Calendar.DAY_OF_MONTH, 7);
                        }

                        time = timingTime.getTimeInMillis();

                        // Using i as the request code keeps each day's PendingIntent distinct,
                        // because the same request code and intent would return one shared
                        // PendingIntent.
                        PendingIntent intent = PendingIntent.getBroadcast(context, i, scanIntent, PendingIntent.FLAG_IMMUTABLE);
                        pendingIntents.add(intent);

                        // Repeats every seven days from the first firing.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
                                AlarmManager.INTERVAL_DAY * 7, intent);
                    }
                }

            } else {

                desiredTime.set(Calendar.HOUR_OF_DAY, virusInfoDao.getScanTimeHour());
                desiredTime.set(Calendar.MINUTE, virusInfoDao.getScanTimeMini());
                desiredTime.set(Calendar.SECOND, 0);
                // A time already past today moves to tomorrow. For example, hour 8 minute 0
                // checked at 10:15 first fires the next day at 8:00.
                if (nowTime.after(desiredTime)) {

                    desiredTime.add(Calendar.DAY_OF_MONTH, 1);
                }
                time = desiredTime.getTimeInMillis();

                PendingIntent intent = PendingIntent.getBroadcast(context, 1, scanIntent, PendingIntent.FLAG_IMMUTABLE);
                pendingIntents.add(intent);
                // The list was emptied by cancelScheduledScans above, so index 0 is the intent
                // just added.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
                        AlarmManager.INTERVAL_DAY * 1, pendingIntents.get(0));
            }

            Log.i(logTag, " started schedule ");
        }
    }

    @Override
    public final void initialize(IManagerFactor factor, Context context) {
        this.context = context;

        softwareManager = ManagerCreator.getManager(SoftwareManager.class);
        marketManager = ManagerCreator.getManager(MarketManager.class);

        virusInfoDao = factor.getVirusInfoDao();

        apkChecker = new ApkChecker(context);
        // The asset is resolved to a file path that the native engine and the header loader read.
        avrPath = FileUtil.getAssetFile(context, "qv_base.avr", null);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
    }

    /**
     * The listener, which may be null, receives one result code. An update attempt gives 0 or an
     * engine code. The server's update flag gives -2, and no virus entries give -1. A request
     * error gives -3 or -6, and an unreadable local header gives -6.
     */
    public final void updateVirusDatabase(IVirusManagerUpdateListener listener) {

        if (listener != null) {

            listener.onStart();
        }

        int result;

        AvrHeader header = ApkChecker.loadAvrHeader(context, avrPath);
        if (header != null) {

            VirusClientInfo clientInfo = new VirusClientInfo();
            // The local header's timestamp and version are sent as the client info.
            clientInfo.setTimestamp(header.timestamp);
            clientInfo.setVersion(header.version);

            AtomicReference<VirusServerInfo> serverInfo = new AtomicReference<VirusServerInfo>();
            ArrayList<VirusInfo> virusInfos = new ArrayList<VirusInfo>();
            WupSessionManager wupManager = ManagerCreator.getManager(WupSessionManager.class);

            // Fills serverInfo and virusInfos through its arguments and returns an error code,
            // where 0 lets the reply be examined.
            int errorCode = wupManager.getVirusInfos(clientInfo, serverInfo, virusInfos);

            if (errorCode != 0) {

                // The branch on ErrorType.NETWORK picks -3; any other nonzero code gives -6.
                if (ErrorCode.a(errorCode) == ErrorType.NETWORK) {

                    Log.e(logTag, "network error");
                    result = VIRUS_UPDATE_ERROR_NETWORK;
                } else {

                    Log.e(logTag, "runtime error");
                    result = VIRUS_UPDATE_ERROR_RUNTIME;
                }
            } else if (serverInfo.get().getBUpdate()) {

                result = -2;
            } else if (virusInfos.size() == 0) {

                result = -1;
            } else {

                // The engine is opened for the update and freed afterwards, whatever updateBase or
                // reloadModule return. Reloading runs only after a successful update, and its code
                // then becomes the result.
                apkChecker.initApkChecker(avrPath);
                result = apkChecker.updateBase(virusInfos);
                if (result == 0) {

                    result = apkChecker.reloadModule(avrPath);
                    if (result == 0) {

                        Log.i(logTag, "reload apkchecker success");
                    }
                }
                apkChecker.freeApkChecker();

                System.gc();
            }
        } else {

            result = VIRUS_UPDATE_ERROR_RUNTIME;
        }

        if (listener != null) {

            listener.onUpdateResult(result);
        }

    }

    /**
     * Cancels every alarm that scheduleScan recorded, then empties the list. With nothing recorded
     * it does nothing, even before initialize has set the alarm service.
     */
    public final void cancelScheduledScans() {
        for (int i = 0; i < pendingIntents.size(); i++) {

            alarmManager.cancel(pendingIntents.get(i));
        }

        pendingIntents.clear();
    }
}
