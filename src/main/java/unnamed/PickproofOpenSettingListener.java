/*
 * Click handler that opens PickproofSettingActivity only when the activity's settings mark
 * pickproof setup as finished. Otherwise it shows a long toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofSettingActivity;
import com.tencent.qqpimsecurepad.R;

/**
 * Handles presses on the open settings button.
 */
public final class PickproofOpenSettingListener implements View.OnClickListener {

    /** The hosting activity. */
    private PickproofActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public PickproofOpenSettingListener(PickproofActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The finish flag is read on each click, so finishing setup later enables navigation
        // without a new listener.
        if (PickproofActivity.getSettings(activity).isPickproofSetFinish()) {
            Intent intent = new Intent();
            intent.setClass(PickproofActivity.getContext(activity), PickproofSettingActivity.class);
            PickproofActivity.getContext(activity).startActivity(intent);
        } else {
            // This branch starts no activity; only the toast is shown.
            ToastUtil.showLongResId(PickproofActivity.getContext(activity), R.string.pickproof_msg_unopen_fail);
        }
    }
}
