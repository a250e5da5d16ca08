/*
 * Click handler that closes the dialog and then finishes the activity it was given, so one button
 * leaves the screen entirely.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class DismissFinishListener implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    DismissFinishListener(DeviceProfiles.ZteProfile profile, Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
