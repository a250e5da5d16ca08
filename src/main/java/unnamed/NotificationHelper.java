/*
 * Lets background work post and cancel status bar notifications by sending messages to a Notifier.
 * The Notifier's handler calls NotificationManager on the main thread.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Posting of status bar notifications from background work. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    /**
     * Posts through its handler on the main thread: what 0 shows obj (a Notification) under id
     * arg1, what 1 cancels id arg1.
     */
    public static final class Notifier {
        public final NotificationManager notificationManager;
        public final Handler handler;

        public Notifier(Context context, NotificationManager manager) {
            this.notificationManager = manager;
            // Bound to the main looper, so notify and cancel run on the main thread whichever
            // thread sent the message.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        // obj must be a Notification, or this cast throws. what values other than
                        // 0 and 1 are ignored.
                        notificationManager.notify(msg.arg1, (Notification) msg.obj);
                    } else if (msg.what == 1) {
                        notificationManager.cancel(msg.arg1);
                    }
                }
            };
        }
    }
}
