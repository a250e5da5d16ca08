/*
 * A failure callback for a base update manager; when called it finishes the activity it was built
 * with, which ends that screen.
 */
package unnamed;

import android.app.Activity;

/** Closes the invisible host activity once the info-base update has ended with a message. */
public final class InfoBaseUpdateListener implements BaseUpdateManager.UpdateFailureListener {
    private final Activity activity;

    public InfoBaseUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.finish();
    }
}
