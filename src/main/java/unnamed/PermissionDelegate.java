/*
 * Drives a root-based permission monitor. init walks the observer's steps in a fixed order and
 * stops at the first check that fails or the first step the observer declines. On success it hands
 * the native service the table, callback and enabled state. Callback, enabled state and table are
 * also stored locally, so values set before init are applied once the service is found. Tables and
 * items are then forwarded one by one. Network blocking adds or deletes iptables rules per app
 * uid, and restarting an app uses am force-stop as root.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.tencent.tmsecure.entity.PermissionTable;
import com.tencent.tmsecure.entity.PermissionTableItem;
import com.tencent.tmsecure.service.AbsServiceControllerCallback;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IPermissionManagerInitStepObserver;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.List;

/**
 * PermissionManager's work. The permission checks themselves run in the native permission
 * service (SERVICE_NAME), which needs root; init reaches the steps of
 * IPermissionManagerInitStepObserver in order and stops at the first that fails or that the
 * observer declines. Network access of an app is switched with iptables as root.
 */
public final class PermissionDelegate implements Manager {
    /**
     * Looked up in the system service registry and used as the descriptor when wrapping the
     * binder.
     */
    public static final String SERVICE_NAME = "tms_permission";
    /**
     * Fills every slot of an item whose app is to be left unmonitored.
     */
    private static final int NO_RID = 0xffff;

    private Context context;
    private PermissionTable table;
    /**
     * Null until init gets past the native-service step; every forwarding method does nothing
     * while it is null.
     */
    private VirusServiceProxy service;
    private AbsServiceControllerCallback callback;
    /**
     * Kept locally so that init can push a value set before the service existed.
     */
    private boolean enabled;
    /**
     * True only after every step up to data import passed.
     */
    private boolean finishedInit;
    private String type;

    @Override
    public void initialize(IManagerFactor factor, Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return BaseManager.TYPE_FOREVER;
    }

    /**
     * Rids of the 14 permission slots of an app that requests these Android permissions: 2 (ask)
     * for a requested one, 0 (permit) for the phone ids and internet, 0xffff when not requested.
     */
    public static int[] getRidsByPermission(List<String> permissions) {
        // Slot order is fixed: slot i is rid position i. READ_CONTACTS counts for slots 2 and 3,
        // and READ_PHONE_STATE for slots 5 to 8.
        String[][] slots = {
            {"android.permission.CALL_PHONE"},
            {"android.permission.SEND_SMS"},
            {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"},
            {"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.READ_CONTACTS"},
            {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.WRITE_SMS"},
            {"android.permission.READ_PHONE_STATE"},
            {"android.permission.READ_PHONE_STATE"},
            {"android.permission.READ_PHONE_STATE"},
            {"android.permission.READ_PHONE_STATE"},
            {"android.permission.INTERNET"},
            {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
            {"android.permission.ACCESS_COARSE_LOCATION"},
            {"android.permission.ACCESS_FINE_LOCATION"},
            {"android.permission.RECORD_AUDIO"},
        };
        int[] rids = new int[slots.length];
        for (int i = 0; i < slots.length; i++) {
            rids[i] = NO_RID;
            for (String p : slots[i]) {
                // A null list leaves every slot at NO_RID.
                if (permissions != null && permissions.contains(p)) {
                    // Slots 6 to 9 get 0 and the rest get 2. For example, [READ_PHONE_STATE,
                    // SEND_SMS] gives slot 1 = 2, slot 5 = 2, slots 6 to 8 = 0, and slot 9 stays
                    // NO_RID because INTERNET is absent.
                    rids[i] = (i >= 6 && i <= 9) ? 0 : 2;
                    break;
                }
            }
        }
        return rids;
    }

    public synchronized void init(IPermissionManagerInitStepObserver observer, PermissionTable table, String type) {
        this.table = table;
        this.type = type;
        // Reset first, so a failed re-init reports unfinished.
        finishedInit = false;
        // An empty ABI list gives "", which fails the arm check.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        // The check runs before the observer is told. When it fails, the observer never hears this
        // step.
        if (!abi.startsWith("arm") || !observer.onReached(IPermissionManagerInitStepObserver.STEP_OS_ARCH_CHECK, false)) {
            return;
        }
        if (!ScriptHelper.hasSuFile() || !observer.onReached(IPermissionManagerInitStepObserver.STEP_HAD_BEEN_ROOT, false)) {
            return;
        }
        // Root must also be granted: a refusal ends the init at the root step (no authorization).
        if (ScriptHelper.runScriptAsRoot("id") != 0) {
            return;
        }
        // The output of service list must have at least one line.
        String[] services = ScriptHelper.runScript("service list");
        if (services == null || services.length == 0
                || !observer.onReached(IPermissionManagerInitStepObserver.STEP_SERVICE_MANAGER_CHECK, false)) {
            return;
        }
        // The hook takes effect after a restart of the phone: the observer asks for it, then checks it.
        if (!observer.onReached(IPermissionManagerInitStepObserver.STEP_ASK_REBOOT, false)
                || !observer.onReached(IPermissionManagerInitStepObserver.STEP_CHECK_HAD_REBOOT, false)) {
            return;
        }
        // Nothing is run here; the observer's answer alone decides this step.
        if (!observer.onReached(IPermissionManagerInitStepObserver.STEP_RUN_SHELL_SUCCESSFULLY, false)) {
            return;
        }
        IBinder binder = lookupService();
        service = ServiceStub.asInterface(binder, SERVICE_NAME);
        // A failed lookup gives a null binder, and init ends before this step is reported.
        if (service == null || !observer.onReached(IPermissionManagerInitStepObserver.STEP_START_NATIVE_SERVICE, false)) {
            return;
        }
        try {
            // A failure in sending the table, registering the callback or setting the state ends
            // init with finishedInit false. The proxy stays in service, so later setters still
            // reach it.
            TransactionConfig config = new TransactionConfig(table);
            config.setLabel(type);
            service.sendConfig(config);
            if (callback != null) {
                service.registerCallback(callback);
            }
            service.setEnabled(enabled);
        } catch (Exception e) {
            Logger.error("PermissionDelegate", "permission service refused the table: " + e);
            return;
        }
        if (!observer.onReached(IPermissionManagerInitStepObserver.STEP_IMPORT_DATA, false)) {
            return;
        }
        // Set before STEP_FINISH is reported, so the observer already sees isFinishedInit true.
        // The observer's answer to this last step is ignored.
        finishedInit = true;
        observer.onReached(IPermissionManagerInitStepObserver.STEP_FINISH, false);
    }

    public boolean isFinishedInit() {
        return finishedInit;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        // Stored even with no service; init applies it later. A failing call is logged and the
        // stored value is kept.
        this.enabled = enabled;
        try {
            if (service != null) {
                service.setEnabled(enabled);
            }
        } catch (Exception e) {
            Logger.error("PermissionDelegate", "setEnabled failed: " + e);
        }
    }

    public void setCallback(AbsServiceControllerCallback callback) {
        // Stored first, so init can register it if the service appears later.
        this.callback = callback;
        try {
            if (service != null) {
                service.registerCallback(callback);
            }
        } catch (Exception e) {
            Logger.error("PermissionDelegate", "registerCallback failed: " + e);
        }
    }

    public PermissionTable getPermissionTable() {
        return table;
    }

    /** Hands a new table to the service. */
    public void notifyChange(PermissionTable table) {
        // Kept even when there is no service yet; init sends the stored table.
        this.table = table;
        try {
            if (service != null) {
                TransactionConfig config = new TransactionConfig(table);
                config.setLabel(type);
                service.sendConfig(config);
            }
        } catch (Exception e) {
            Logger.error("PermissionDelegate", "sendConfig failed: " + e);
        }
    }

    /**
     * Add and update both send just the one item; the service tells them apart.
     */
    public void addPermissionTableItem(PermissionTableItem item) {
        sendItem(item);
    }

    public void updatePermissionTable(PermissionTableItem item) {
        sendItem(item);
    }

    /** An item whose rids are all unset leaves the app unmonitored. */
    public void removePermissionTableItem(PermissionTableItem item) {
        // Changes the caller's item in place.
        for (int i = 0; i < item.mRids.length; i++) {
            item.mRids[i] = NO_RID;
        }
        sendItem(item);
    }

    /** Sets the table's network rules (Wi-Fi, default network, str network) and resends it. */
    public void updatePermissionTable(int wifiFlag, int defaultNetworkFlag, int strNetworkFlag) {
        // Before init or any table, the flags have nowhere to go and are dropped.
        if (table == null) {
            return;
        }
        table.wifiFlag = wifiFlag;
        table.defaultNetworkFlag = defaultNetworkFlag;
        table.strNetworkFlag = strNetworkFlag;
        notifyChange(table);
    }

    /**
     * With no service the item is silently dropped.
     */
    private void sendItem(PermissionTableItem item) {
        try {
            if (service != null) {
                service.sendPermissionItem(item);
            }
        } catch (Exception e) {
            Logger.error("PermissionDelegate", "sendPermissionItem failed: " + e);
        }
    }

    /** Allows or blocks all network traffic of the app, as root. */
    public void setNetworkState(String packageName, boolean allow) {
        int uid = uidOf(packageName);
        // An unknown package changes nothing.
        if (uid < 0) {
            return;
        }
        // Rejects every outgoing packet owned by that uid. Apps sharing a uid share the rule.
        String rule = "OUTPUT -m owner --uid-owner " + uid + " -j REJECT";
        if (allow) {
            ScriptHelper.runScriptAsRoot("iptables -D " + rule);
        } else {
            // Deletes before appending, so repeated blocking leaves one rule. For uid 10057 the
            // commands are "iptables -D OUTPUT -m owner --uid-owner 10057 -j REJECT", then the
            // same with -A.
            ScriptHelper.runScriptAsRoot("iptables -D " + rule, "iptables -A " + rule);
        }
    }

    public void setNetworkState(List<String> packageNames, boolean allow) {
        for (String p : packageNames) {
            setNetworkState(p, allow);
        }
    }

    /** Stops the app, so that it starts again under the new rules. */
    public void reStartApp(String packageName) {
        // The background kill is tried only when the root force-stop returns a nonzero status.
        if (ScriptHelper.runScriptAsRoot("am force-stop " + packageName) != 0) {
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.killBackgroundProcesses(packageName);
            }
        }
    }

    private int uidOf(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a package that is not installed.
            return -1;
        }
    }

    private static IBinder lookupService() {
        try {
            Class<?> sm = Class.forName("android.os.ServiceManager");
            // Reaches the hidden ServiceManager.getService by reflection. Any failure, including a
            // missing class, gives null.
            return (IBinder) sm.getMethod("getService", String.class).invoke(null, SERVICE_NAME);
        } catch (Exception e) {
            return null;
        }
    }
}
