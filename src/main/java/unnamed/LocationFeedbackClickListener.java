/*
 * On click, takes the activity's navigation view at index 1, casts it to LocationFeedbackView and
 * calls submit. The list must hold that view at index 1, otherwise the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.view.LocationFeedbackView;

public final class LocationFeedbackClickListener
        implements View.OnClickListener
{

    public LocationFeedbackClickListener(
            LocationCheckActivity locationcheckactivity)
    {
        activity = locationcheckactivity;
    }

    public final void onClick(View view)
    {
        LocationFeedbackView locationfeedbackview = (LocationFeedbackView)LocationCheckActivity.getNavigationViews(activity).get(1);
        locationfeedbackview.submit();
    }

    private LocationCheckActivity activity;
}
