package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tccdb.SmsChecker;
import com.tencent.tccdb.SmsInfo;
import com.tencent.tmsecure.utils.FileUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The charge-SMS scan of the inbox, and the log of senders and texts the user marked as not
 * charging (phoneLog, bodyLog; "|"-joined, kept in CacheFactory). The scan posts to the handler,
 * keyed by arg1: 1 start (obj: message count), 2 one message checked (obj: {matched, SmsItem,
 * MMatchSysResult, charged}), 3 done.
 */
public final class NoChargeSmsLog {
    public static String phoneLog;
    public static String bodyLog;
    public static Object bodyCache;
    public static Object phoneNumCache;

    public volatile boolean scanning;
    public volatile boolean cancelled;
    private final Context context;
    private final Handler handler;

    private NoChargeSmsLog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static NoChargeSmsLog create(Context context, Handler handler) {
        return new NoChargeSmsLog(context, handler);
    }

    /**
     * True when the user marked the sender or the text of this message as not charging; the logs
     * last read on the check screen win over the caches the SMS engine keeps.
     */
    public static boolean isNoCharge(SmsItem sms) {
        String phones = phoneLog != null ? phoneLog : phoneNumCache instanceof String ? (String) phoneNumCache : null;
        String bodies = bodyLog != null ? bodyLog : bodyCache instanceof String ? (String) bodyCache : null;
        return inLog(phones, sms.getAddress()) || inLog(bodies, sms.body);
    }

    private static boolean inLog(String log, String value) {
        if (log == null || value == null || value.length() == 0) {
            return false;
        }
        for (String entry : log.split("\\|")) {
            if (entry.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a scan on its own thread; the flag showDeleted is not needed by the scan itself. */
    public void scan(boolean showDeleted) {
        if (scanning) {
            return;
        }
        scanning = true;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runScan();
                } finally {
                    scanning = false;
                }
            }
        }, "NoChargeSmsLog").start();
    }

    private void runScan() {
        List<SmsItem> inbox = new CallLogDao().getInBoxSms();
        handler.sendMessage(handler.obtainMessage(0, 1, 0, Integer.valueOf(inbox.size())));
        String rules = FileUtil.getResFilePath(context, "rule_store.sys");
        for (SmsItem sms : inbox) {
            if (cancelled) {
                break;
            }
            AtomicReference<MMatchSysResult> verdict = new AtomicReference<MMatchSysResult>();
            boolean charged = false;
            boolean matched = false;
            if (rules != null && !isNoCharge(sms)
                    && SmsChecker.checkSms(context, new SmsInfo(sms.getAddress(), sms.body), verdict, rules) == 0) {
                MMatchSysResult r = verdict.get();
                charged = r.contentType == MMatchSysResult.CONTENT_TYPE_CHARGE;
                matched = charged || r.finalAction == MMatchSysResult.FINAL_ACTION_INTERCEPT
                        || r.finalAction == MMatchSysResult.FINAL_ACTION_DOUBT;
            }
            Object[] result = {Boolean.valueOf(matched), sms, verdict.get(), Boolean.valueOf(charged)};
            handler.sendMessage(handler.obtainMessage(0, 2, 0, result));
        }
        handler.sendMessage(handler.obtainMessage(0, 3, 0, null));
    }
}
