/*
 * Ends the host activity when the update manager reports a failure, so the activity does not stay
 * open after the update flow stops.
 */
package unnamed;

import android.app.Activity;

/** Closes the invisible host activity once the software update has ended with a message. */
public final class SoftUpdateListener implements BaseUpdateManager.UpdateFailureListener {
    private final Activity activity;

    public SoftUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.finish();
    }
}
