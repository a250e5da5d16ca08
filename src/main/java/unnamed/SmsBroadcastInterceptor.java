/*
 * Links SMS receipt to the engine. handleSms passes the message to SmsInterceptEngine.access$2500.
 * interceptSms asks every registered IAresEngineListener about the message and aborts the
 * broadcast when any of them returns 1.
 */
package unnamed;

import android.content.BroadcastReceiver;

import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

import java.util.Iterator;

final class SmsBroadcastInterceptor extends SmsReceiveHandler {
    private SmsInterceptEngine manager;

    SmsBroadcastInterceptor(SmsInterceptEngine engine) {
        manager = engine;
    }

    @Override
    final void handleSms(SmsEntity smsentity) {
        SmsInterceptEngine.access$2500(manager, smsentity);
    }

    @Override
    final boolean interceptSms(SmsEntity smsentity, BroadcastReceiver broadcastreceiver) {
        boolean flag;
        synchronized (manager.listeners)
        {
            flag = false;
            // The list lock is held while the listeners run. Each listener is called even after an
            // earlier one has returned 1.
            for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                IAresEngineListener iaresenginelistener1 = (IAresEngineListener)iterator.next();
                flag |= iaresenginelistener1.onCallBack(0, 3, smsentity, false, 0, null) == 1;
            }
        }
        // The receiver is used only when some listener returned 1, and it must then be non-null.
        if (flag)
            broadcastreceiver.abortBroadcast();
        return flag;
    }
}
