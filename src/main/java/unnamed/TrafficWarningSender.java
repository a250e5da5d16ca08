/*
 * Receives traffic statistics updates as a network manager callback and decides on each one
 * whether to open the warning dialog. onChange compares the month's mobile use with the plan read
 * from NetworkDataManager. It uses the static flags in NetWorkSettingView to remember which
 * warning has already been shown. attach registers the single instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.ui.activity.NetWorkWarningDialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.tmsecure.entity.NetworkInfoEntity;
import com.tencent.tmsecure.service.INetworkManagerCallBack;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;
import com.tencent.tmsecure.service.manager.NetworkManager;

/**
 * Opens NetWorkWarningDialog when this month's mobile traffic passes 90% of the plan, and again
 * when it passes the whole plan (then cutting mobile data if the settings ask for it). Each warning
 * comes once until the traffic settings change, and not at all while the month's "don't warn
 * again" is set or the warning setting is off.
 */
public final class TrafficWarningSender implements INetworkManagerCallBack {

    /**
     * One sender per process, holding the application context.
     */
    private static TrafficWarningSender instance;

    private final Context context;

    private TrafficWarningSender(Context context) {
        this.context = context;
    }

    /** Registers the one sender with the traffic statistics. */
    public static synchronized void attach(Context context, NetworkManager networkManager) {
        if (instance == null) {
            instance = new TrafficWarningSender(context.getApplicationContext());
        }
        // Removing before adding keeps a repeated attach from registering the sender twice.
        networkManager.removeCallBack(instance);
        networkManager.addCallBack(instance);
    }

    @Override
    public void onChange(NetworkInfoEntity info) {
        // Settings are read afresh on each update, so a change takes effect on the next one.
        NetworkDataManager data = new NetworkDataManager(context);
        long total = data.getTotalGPRS();
        // A plan of 0 or less leaves nothing to compare against, and returning here also avoids
        // dividing by zero.
        if (total <= 0 || !data.isShowWarningTips()) {
            return;
        }
        float radio = (float) info.gprs_used_for_month / total;
        boolean closeConnection = false;
        // The run-out check comes first, so a jump from 80% to 110% between updates (1100/1000 =
        // 1.1) opens only the run-out warning.
        if (radio >= 1.0f) {
            if (NetWorkSettingView.warningMonthOut || !data.isWarningMonthOut()) {
                return;
            }
            // The flag is set before the dialog starts, so later updates in the same state return
            // early above.
            NetWorkSettingView.warningMonthOut = true;
            if (data.isCloseNetworkConnectionWhenRunOut()) {
                // closeConnection stays false unless the settings ask for it and the call reports
                // success; the dialog receives it as an extra.
                closeConnection = ManagerCreator.getManager(NetSetManager.class).setMobileDataEnabledFromReflect(false);
            }
        } else if (radio >= 0.9f) {
            if (NetWorkSettingView.warningMonthWill || !data.isWarningMonthWill()) {
                return;
            }
            NetWorkSettingView.warningMonthWill = true;
        } else {
            return;
        }
        Intent intent = new Intent(context, NetWorkWarningDialog.class);
        intent.putExtra("closeConnection", closeConnection);
        intent.putExtra("radio", radio);
        // The context is the application context, so the dialog activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
