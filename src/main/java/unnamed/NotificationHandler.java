/*
 * Posts and cancels notifications for ActionReporter.Notifier on the looper given at construction.
 * what 0 posts message.obj as a Notification under the id in arg1, what 1 cancels that id, and any
 * other what is ignored.
 */
package unnamed;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NotificationHandler extends Handler {
    private ActionReporter.Notifier notifier;

    NotificationHandler(ActionReporter.Notifier notifier, Looper looper) {
        super(looper);
        this.notifier = notifier;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int id = message.arg1;
        switch (message.what) {
            case 0:
                notifier.notificationManager.notify(id, (Notification) message.obj);
                return;
            case 1:
                notifier.notificationManager.cancel(id);
                return;
            default:
                return;
        }
    }
}
