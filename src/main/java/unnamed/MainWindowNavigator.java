/*
 * Forwards activity lifecycle and key events to the SecureSpaceClient singleton. Destroying or
 * exiting the main window resets its countdown, and the back key either logs out or clears its
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.qqpimsecure.ui.activity.MainActivity;

public final class MainWindowNavigator {
    private SecureSpaceClient controller = null;

    public MainWindowNavigator() {
        this.controller = SecureSpaceClient.getInstance();
        new Handler(Looper.getMainLooper());
    }

    public final void onDestroy() {
        this.controller.resetCountdown();
    }

    /**
     * Only KEYCODE_BACK has an effect; any other key code returns without calling the client.
     */
    public final void onKeyEvent(int keyCode, Activity activity) {
        // Leaving MainActivity logs out, while other activities only
        // clear the controller's activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity instanceof MainActivity) {
                this.controller.logout();
            } else {
                this.controller.setActivity(null);
            }
        }
    }

    public final void onMainExit() {
        this.controller.resetCountdown();
    }
}
