/*
 * On any message, starts MainActivity from the splash screen and then finishes the splash, so
 * going back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.SplashActivity;

/**
 * Leaves the splash screen for the main screen.
 */
public final class SplashStartHandler extends Handler {
    private SplashActivity activity;

    public SplashStartHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The guard stops a second message, or one that arrives after another screen took over,
        // from opening the main screen again.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
