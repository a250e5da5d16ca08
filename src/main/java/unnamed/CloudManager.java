/*
 * Moves each cloud tip through three tables keyed by tip id. checkStatus fills infos from the
 * server's update reply and opens TipsDialog for tips not seen before. The answer side goes
 * through getCloudInfoRes and confirmCloudInfo, which write the user's action into answers.
 * startSync then sends the answered records and moves their ids into reported. All table access is
 * synchronized on the single instance, while the network calls run outside that lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import BELNONOR.ClientVersionInfo;
import BELNONOR.CloudCmd;
import BELNONOR.CloudInfo;
import BELNONOR.CloudInfoRes;
import BELNONOR.CmdInfoRes;
import BELNONOR.ServerCmdInfo;

import com.tencent.qqpimsecure.ui.activity.TipsDialog;
import com.tencent.qqpimsecure.ui.activity.TransparentActivity;
import com.tencent.tmsecure.utils.UpdateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Cloud tips: fetches the tips the server pushes (with the update request), shows each new one in
 * TipsDialog, keeps the user's answer per tip and reports the answers (reportTipsRes).
 */
public final class CloudManager {
    private static CloudManager instance;

    private final Context context;
    /**
     * Tips fetched but not yet reported, in arrival order; fetching a tip again replaces its entry
     * with the newer info.
     */
    private final Map<String, CloudInfo> infos = new LinkedHashMap<String, CloudInfo>();
    /**
     * Answer records by tip id; an action of 0 means unanswered, and startSync never sends such a
     * record.
     */
    private final Map<String, CloudInfoRes> answers = new LinkedHashMap<String, CloudInfoRes>();
    /**
     * Ids already reported, kept for the life of this instance, so a tip the server keeps sending
     * is neither stored nor shown again.
     */
    private final Set<String> reported = new HashSet<String>();

    private CloudManager(Context context) {
        this.context = context;
    }

    public static synchronized CloudManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the process-wide singleton does
            // not hold on to the caller's activity.
            instance = new CloudManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Asks the server for its tips and shows those not seen before. Returns 0 on success, else
     * the request's error code.
     */
    public final int checkStatus() {
        List<ClientVersionInfo> clients = new ArrayList<ClientVersionInfo>();
        // The request carries only this one client entry; the cloud tips come back in the same
        // reply.
        clients.add(UpdateUtil.getSoftVersionInfo(7));
        AtomicReference<ServerCmdInfo> ref = new AtomicReference<ServerCmdInfo>();
        int result = WupApi.getUpdatesV2(context, clients, ref);
        if (result != 0) {
            return result;
        }
        ServerCmdInfo cmdInfo = ref.get();
        if (cmdInfo != null && cmdInfo.getCloudinfos() != null) {
            for (CloudInfo info : cmdInfo.getCloudinfos()) {
                if (info == null || info.getBase() == null) {
                    continue;
                }
                String id = info.getBase().getTipsid();
                boolean known;
                synchronized (this) {
                    // known is taken before the put. Example: a new id A gives known false, infos
                    // gains A and a dialog starts; the next checkStatus finds A in infos, so known
                    // is true and no second dialog opens.
                    known = infos.containsKey(id) || answers.containsKey(id) || reported.contains(id);
                    // A reported id is not put back, so findCloudInfo returns null for it
                    // afterwards.
                    if (!reported.contains(id)) {
                        infos.put(id, info);
                    }
                }
                // A tip whose getTips() is null is stored but opens no dialog; the dialog is
                // started outside the lock with only the tip id.
                if (!known && info.getTips() != null) {
                    TipsDialog.start(context, id);
                }
            }
        }
        return 0;
    }

    public final synchronized CloudInfo findCloudInfo(String tipsId) {
        return tipsId == null ? null : infos.get(tipsId);
    }

    /**
     * The answer record of the tip, made on first request; the dialog sets its action.
     */
    public final synchronized CloudInfoRes getCloudInfoRes(String tipsId) {
        CloudInfoRes res = answers.get(tipsId);
        // Created with action 0, so the record stays in answers and is skipped by startSync until
        // an action other than 0 is set on it.
        if (res == null) {
            res = new CloudInfoRes(tipsId, 0);
            answers.put(tipsId, res);
        }
        return res;
    }

    /**
     * The user accepted the tip: its answer becomes 1 and its command is carried out (200 starts
     * the software update).
     */
    public final void confirmCloudInfo(CloudInfo info) {
        if (info == null || info.getBase() == null) {
            return;
        }
        // The answer is recorded first, whatever command follows, so the next startSync reports 1.
        getCloudInfoRes(info.getBase().getTipsid()).setAction(1);
        ArrayList<CloudCmd> cmds = info.getCloudcmds();
        // Only the first command is examined; an empty list or any other command id just records
        // the answer.
        if (cmds != null && cmds.size() > 0 && cmds.get(0).getCmdid() == 200) {
            Intent intent = new Intent(context, TransparentActivity.class);
            intent.setAction("action_soft_update");
            // NEW_TASK is required because context is normally the application context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Reports the answered tips on a worker thread; reported answers are dropped, the rest wait
     * for the next call. type tells where the call comes from (2: start-up) and is only logged.
     */
    public final void startSync(final int type) {
        new Thread(new Runnable() {
            public void run() {
                ArrayList<CloudInfoRes> done = new ArrayList<CloudInfoRes>();
                // Copies the answered records under the lock so the network request below runs
                // without holding it.
                synchronized (CloudManager.this) {
                    for (CloudInfoRes res : answers.values()) {
                        if (res.getAction() != 0) {
                            done.add(res);
                        }
                    }
                }
                // With nothing answered, no request is sent at all.
                if (done.isEmpty()) {
                    return;
                }
                int result = WupApi.reportTipsRes(context, new CmdInfoRes(done));
                AppContextHolder.log("CloudManager", "reportTipsRes(" + type + "): " + result);
                // On failure nothing is removed, so the same records go out again on the next
                // call. On success each id leaves answers and infos and joins reported, so
                // checkStatus will neither store nor show it again.
                if (result == 0) {
                    synchronized (CloudManager.this) {
                        for (CloudInfoRes res : done) {
                            answers.remove(res.getTipsid());
                            infos.remove(res.getTipsid());
                            reported.add(res.getTipsid());
                        }
                    }
                }
            }
        }).start();
    }
}
