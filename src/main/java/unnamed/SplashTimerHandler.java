/*
 * Receives the timer message and forwards it as message 0 to the activity's start handler, so the
 * start step runs as a separate pass through the handler queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SplashActivity;

/**
 * The splash timer: once it fires, the start handler opens the main screen, unless the splash
 * has already handed over to another screen (first run, old platform) and is finishing.
 */
public final class SplashTimerHandler extends Handler {
    private SplashActivity activity;

    public SplashTimerHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message's what value is ignored; only the finishing state decides whether the main
        // screen is started.
        if (!this.activity.isFinishing()) {
            SplashActivity.getStartHandler(this.activity).sendEmptyMessage(0);
        }
    }
}
