package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Saves the remember choice and shows the root permission help.
 */
public final class PermissionRootHelpListener implements View.OnClickListener {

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
    public PermissionRootHelpListener(PermissionControlActivity activity, CheckBoxView checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is saved whether checked or not, before the dialog closes. The help is
        // shown afterwards.
        PermissionControlActivity.getSettings(activity).setRememberNotRoot(checkBox.getChecked());
        dialog.dismiss();
        RootDialogs.showRootPermissionHelp(activity);
    }
}
