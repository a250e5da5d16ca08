/*
 * Runnable that asks ActionReporter's notifier to cancel the notification with id 17 by messaging
 * its handler, so the cancel runs on that handler's looper.
 */
package unnamed;

import android.os.Message;

final class NotificationCancelPoster implements Runnable {
    private ActionReporter stats;

    NotificationCancelPoster(ActionReporter stats) {
        this.stats = stats;
    }

    @Override
    public final void run() {
        ActionReporter.Notifier notifier = stats.notifier;
        // what 1 cancels the notification with the id in arg1
        Message message = notifier.handler.obtainMessage(1);
        message.arg1 = 17;
        notifier.handler.sendMessage(message);
    }
}
