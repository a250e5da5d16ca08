/*
 * Ticks the secure space session timer on the client's handler thread. Each run lowers the
 * client's countdown and reposts itself one second later until it reaches zero, then closes the
 * secure space and shows a timeout toast.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

final class CountdownTask implements Runnable {
    private SecureSpaceClient client;

    CountdownTask(SecureSpaceClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (client.verified) {
            Logger.log("SecureSpaceClient", "current detail :" + client.countdown);
            client.countdown--;
            // Example: with countdown 2, one run leaves 1 and reposts. The next run leaves 0 and
            // falls through to close.
            if (client.countdown > 0) {
                client.postDelayed(client.countdownTask, 1000);
                return;
            }
            SecureSpaceClient.closeSecureSpace(client);
            ToastUtil.showText(BelnoNorApplication.getAppContext(), client.settings.getPrivateSpaceName() + BelnoNorApplication.getAppContext().getString(R.string.hint_timeout));
            client.removeCallbacks(client.countdownTask);
            return;
        }
        // An unverified session is closed at once, and any tick still queued is removed.
        SecureSpaceClient.closeSecureSpace(client);
        client.removeCallbacks(client.countdownTask);
    }
}
