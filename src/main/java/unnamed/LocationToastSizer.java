/*
 * Runnable that reads the measured size of the location toast view, stores it in the settings
 * activity, and places the view from a saved position. The position int packs x in its low 16 bits
 * and y in the next 16, and -1 means no saved position. All state lives in the activity and is
 * reached through its static accessors. If run() executes before the view is laid out, the sizes
 * read 0 and nothing is placed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.LocationShowerSettingsActivity;

/**
 * Calculates the size and position of the location toast.
 */
public final class LocationToastSizer implements Runnable {

    /** The hosting activity. */
    private LocationShowerSettingsActivity activity;

    /** The saved position (encoded as x | (y << 16)). */
    private int position;

    /**
     * Constructs the sizer task.
     *
     * @param activity the hosting activity
     * @param position the saved position
     */
    public LocationToastSizer(LocationShowerSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        LocationShowerSettingsActivity.setViewWidth(activity, LocationShowerSettingsActivity.getToastView(activity).getWidth());
        LocationShowerSettingsActivity.setViewHeight(activity, LocationShowerSettingsActivity.getToastView(activity).getHeight());

        // A zero size leaves the view hidden, because it is made visible only in the else branch.
        if (LocationShowerSettingsActivity.getViewWidth(activity) == 0 || LocationShowerSettingsActivity.getViewHeight(activity) == 0) {
            Logger.log("LocToastSettingActivity", "fail to get toast size");
        } else {
            // -1 is tested before unpacking because its low 16 bits are also 0xffff. Unpacking it
            // would also center x, but it would set y to 65535, while this branch sets y to 0.
            if (position == -1) {
                // initialize toast position
                LocationShowerSettingsActivity.setTouchX(activity, (LocationShowerSettingsActivity.getScreenWidth(activity) - LocationShowerSettingsActivity.getViewWidth(activity)) / 2);
                LocationShowerSettingsActivity.setTouchY(activity, 0);
            } else {
                // Example: position 0x00C80064 unpacks to x = 100 and y = 200.
                LocationShowerSettingsActivity.setTouchX(activity, position & 0xffff);
                LocationShowerSettingsActivity.setTouchY(activity, (position >> 16) & 0xffff);

                // A stored x of 65535 means unset. Centering example: screen width 800 and view
                // width 200 give x = (800 - 200) / 2 = 300.
                if (LocationShowerSettingsActivity.getTouchX(activity) == 65535) {
                    // no saved x position: center horizontally
                    LocationShowerSettingsActivity.setTouchX(activity, (LocationShowerSettingsActivity.getScreenWidth(activity) - LocationShowerSettingsActivity.getViewWidth(activity)) / 2);
                }
            }

            // Layout is redone with the new coordinates before the view is made visible.
            LocationShowerSettingsActivity.relayout(activity, false);
            LocationShowerSettingsActivity.getToastView(activity).setVisibility(View.VISIBLE);
        }
    }
}
