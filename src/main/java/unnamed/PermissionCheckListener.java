package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Sets the "Remember root absence" flag.
 */
public final class PermissionCheckListener implements View.OnClickListener {

    /** The hosting activity. */
    private PermissionControlActivity activity;

    /** The remember checkbox. */
    private CheckBoxView checkBox;

    /** The hosting dialog. */
    private Dialog dialog;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     * @param checkBox the remember checkbox
     * @param dialog the dialog
     */
    public PermissionCheckListener(PermissionControlActivity activity, CheckBoxView checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stores both states, so unchecking clears a remembered choice. Unlike the root-help
        // listener, no help is shown.
        PermissionControlActivity.getSettings(activity).setRememberNotRoot(checkBox.getChecked());
        dialog.dismiss();
    }
}
