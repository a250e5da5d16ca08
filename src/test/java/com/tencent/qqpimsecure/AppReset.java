/*
 * Brings the app's static state back to what a fresh process starts with, all through reflection
 * on static fields. reset nulls each listed singleton so it is rebuilt with the new Application,
 * and puts flags back to their first values. It also empties the static collections that hold
 * managers, hosted services and widget loaders, then stops timers, empties the cache and download
 * folders and stops CloudStub. A failed reflective lookup, such as a listed class or field that
 * does not exist, becomes an IllegalStateException, so the test fails instead of running on stale
 * state.
 */
package com.tencent.qqpimsecure;

import com.tencent.qqpimsecure.service.NetWorkEventReceiver;
import com.tencent.qqpimsecure.service.TakeScreenshotService;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotDlgActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotPreviewActivity;
import com.tencent.qqpimsecure.widget.WidgetUpdateBoradcastReceiver;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.tmsecure.service.BaseService;
import com.tencent.tmsecure.service.TMSService;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.utils.ScriptHelper;

import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtil;
import unnamed.TrafficMonitorWindow;

/**
 * The app lives in one process per start, but all tests share one JVM while each gets a fresh
 * Application: this drops the app's process-wide state so each test starts as a new process would.
 */
public final class AppReset {

    /** Lazily made singletons (most hold the Application they were made with). */
    private static final String[] SINGLETONS = {
        "unnamed.SettingStore.sInstance", "unnamed.AppDatabase.instance", "unnamed.AppDataManager.shared",
        "unnamed.NotificationController.instance", "unnamed.CallRecordDaoOld.instance",
        "unnamed.CallRecordDaoNew.instance", "unnamed.DeviceStatus.instance", "unnamed.SyncInitializer.instance",
        "unnamed.StatReporter.instance", "unnamed.CloudManager.instance", "unnamed.BluetoothAutoCloseHelper.instance",
        "unnamed.CallLogCache.instance", "unnamed.PhoneListenerManager.instance", "unnamed.CacheFactory.instance",
        "unnamed.AppConfig.instance", "unnamed.KeyWordDao.instance", "unnamed.TrafficAdjustManager.instance",
        "unnamed.TrafficWarningSender.instance", "unnamed.ActionReporter.instance", "unnamed.TrustSoftLoader.instance",
        "unnamed.BrightnessHelper.instance", "unnamed.ContactGroupManager.instance",
        "unnamed.TimedTaskParams.helper", "unnamed.SecureFeatureManager.appContext",
        "unnamed.NoChargeSmsLog.phoneLog", "unnamed.NoChargeSmsLog.bodyLog", "unnamed.NoChargeSmsLog.phoneNumCache",
        "unnamed.NoChargeSmsLog.bodyCache",
        "unnamed.BatteryManagerDao.instance",
        "unnamed.RegisterStateHolder.instance",
        "unnamed.SecureSpaceClient.instance",
    };

    private AppReset() {}

    public static void reset() {
        try {
            for (String name : SINGLETONS) {
                // Each entry is split at its last dot. For example,
                // "unnamed.SettingStore.sInstance" gives the class unnamed.SettingStore and the
                // field sInstance. That field must be static and of a reference type, because null
                // is written to it.
                int dot = name.lastIndexOf('.');
                set(Class.forName(name.substring(0, dot)), name.substring(dot + 1), null);
            }
            set(ToastUtil.class, "mLastShowToastTime", -1L);
            set(PickproofLockActivity.class, "lockEnabled", false); // what the lock screen keeps
            set(PickproofLockActivity.class, "needSimCheck", true);
            ((Map<?, ?>) field(ManagerCreator.class, "MANAGERS").get(null)).clear(); // managers and their engines
            ((java.util.List<?>) field(com.tencent.tmsecure.service.TMSService.class, "sHosted").get(null)).clear(); // their services
            ((Map<?, ?>) field(WidgetUpdateBoradcastReceiver.class, "loaders").get(null)).clear(); // widgets' loaders
            set(ScriptHelper.class, "appContext", RuntimeEnvironment.getApplication());
            for (Object hosted : new ArrayList<Object>((List<?>) field(TMSService.class, "sHosted").get(null))) {
                try {
                    TMSService.stopService((BaseService) hosted); // the SDK's services with their threads
                } catch (IllegalArgumentException e) {
                    // its receivers went with the earlier test's application
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Static screen and service flags go back to their values at process start.
        ScreenShotDlgActivity.visible = false;
        ScreenShotPreviewActivity.visible = false;
        TakeScreenshotService.screenshotInProgress = false;
        cancelTimers();
        deleteBelow(new java.io.File(unnamed.CachePaths.cacheDir)); // the SD card's folders, fixed per JVM
        // Only the folder contents are removed; the download folder itself stays.
        deleteBelow(new java.io.File(com.tencent.qqpimsecure.service.DownloadService.downloadDir));
        TrafficMonitorWindow.visible = false;
        // Both warning flags are cleared by one chained assignment.
        NetWorkSettingView.warningMonthWill = NetWorkSettingView.warningMonthOut = false;
        NetWorkEventReceiver.gprsEnabled = true;
        NetWorkEventReceiver.ignoreNextChange = false;
        CloudStub.stop(); // its service keeps what earlier tests did; a test that needs it starts it afresh
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones.
     * setAccessible allows private fields to be read and written.
     */
    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The target is null because every field reset here is static.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    /**
     * Deletes depth first, so each folder is emptied before it is deleted, and the folder passed
     * in is kept. listFiles returns null for a plain file or a missing folder, which ends the
     * recursion.
     */
    private static void deleteBelow(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteBelow(files[i]);
            files[i].delete();
        }
    }

    /**
     * Cancels the java.util.Timers earlier tests left running (the screens' progress pings, which a
     * finished load stops on a phone): as Timer.cancel() does, through each timer's thread.
     */
    private static void cancelTimers() {
        // Timer threads are found by class name, since Thread.getAllStackTraces covers every live
        // thread in the JVM.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                try {
                    Object queue = field(thread.getClass(), "queue").get(thread);
                    // Holds the queue's lock while clearing. Marking that no new tasks may be
                    // scheduled, emptying the queue and then notifying lets a waiting timer thread
                    // wake to an empty queue and end.
                    synchronized (queue) {
                        field(thread.getClass(), "newTasksMayBeScheduled").setBoolean(thread, false);
                        java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                        clear.setAccessible(true);
                        clear.invoke(queue);
                        queue.notify();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
