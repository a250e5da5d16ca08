/*
 * cancelled and running are volatile because start, cancel and the loading thread touch them from
 * different threads. currentTask is static, so the one-load-at-a-time rule holds across every
 * SmsLoader instance. processBatch drains the head of a list and posts each result to the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks the inbox SMS and the app's MMS for charge messages on a background task (SmsLoadTask),
 * a few at a time, and posts to the handler by arg1: 1 start (obj: message count), 2 one message
 * checked (obj: {matched, SmsItem, MMatchSysResult, charged}), 3 done.
 */
public final class SmsLoader {
    /** The running load; only one runs at a time. */
    static Thread currentTask;
    /** Messages checked per round. */
    static final int BATCH = 10;

    List<SmsItem> smsList;
    List<SmsItem> mmsList;
    final Handler handler;
    /** Least time of a round, in ms, so a scan does not take the whole phone. */
    final long delay;
    volatile boolean cancelled;
    volatile boolean running;

    public SmsLoader(Handler handler, long delay) {
        this.handler = handler;
        this.delay = delay;
    }

    public synchronized void start() {
        // Either flag blocks a start, and neither is cleared here, so both must be reset when the
        // running load ends before start works again.
        if (this.running || currentTask != null) {
            return;
        }
        this.running = true;
        this.cancelled = false;
        currentTask = new Thread(new SmsLoadTask(this), "SmsLoader");
        currentTask.start();
    }

    public void cancel() {
        // Only sets the flag: processBatch checks it before each message, so the message being
        // checked still finishes and is posted.
        this.cancelled = true;
    }

    /** Checks and removes up to BATCH messages from the head of the list. */
    static void processBatch(SmsLoader loader, List<SmsItem> list, boolean isMms) {
        IAresEngine engine = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
        // With 25 messages a list drains in rounds of 10, 10 and 5; a cancel stops the loop before
        // the next message.
        for (int i = 0; i < BATCH && list.size() > 0 && !loader.cancelled; i++) {
            SmsItem sms = list.remove(0);
            AtomicReference<Boolean> charged = new AtomicReference<Boolean>(Boolean.FALSE);
            // A message listed in NoChargeSmsLog skips the engine, so result stays null and the
            // message is posted as not charge.
            MMatchSysResult result = NoChargeSmsLog.isNoCharge(sms) ? null : engine.checkChargeSMS(sms, charged);
            // Charge needs both a verdict and the engine's flag set to true.
            boolean isCharge = result != null && Boolean.TRUE.equals(charged.get());
            // Without a handler the messages are still removed and checked; only nothing is
            // posted.
            if (loader.handler != null) {
                Message message = loader.handler.obtainMessage();
                message.arg1 = 2;
                message.obj = new Object[] {Boolean.valueOf(isCharge), sms, result, Boolean.valueOf(isCharge)};
                loader.handler.sendMessage(message);
            }
        }
    }
}
