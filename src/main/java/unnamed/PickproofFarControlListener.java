package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;

/**
 * Handles presses on the far control button.
 */
public final class PickproofFarControlListener implements View.OnClickListener {

    /** The hosting activity. */
    private PickproofActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public PickproofFarControlListener(PickproofActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // cmd_type 0 is passed and the activity is started from the activity's context.
        intent.putExtra("cmd_type", 0);
        intent.setClass(PickproofActivity.getContext(activity), PickproofFarControlActivity.class);
        PickproofActivity.getContext(activity).startActivity(intent);
    }
}
