/*
 * A handler that, on any message, applies the current device profile's activity style to the
 * splash activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SplashActivity;

/**
 * Applies the device profile's look to the splash screen while it waits for the timer.
 */
public final class SplashGuideHandler extends Handler {
    private SplashActivity activity;

    public SplashGuideHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message that arrives after the splash has started closing changes nothing.
        if (!this.activity.isFinishing()) {
            DeviceProfiles.getProfile().applyActivityStyle(this.activity);
        }
    }
}
