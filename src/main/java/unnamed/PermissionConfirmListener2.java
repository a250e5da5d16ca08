package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * "Know more" on the no-root dialog: stores the "remember root absence" choice like
 * PermissionCheckListener, then opens the root help page.
 */
public final class PermissionConfirmListener2 implements View.OnClickListener {

    private PermissionControlActivity activity;
    private CheckBoxView checkBox;
    private Dialog dialog;

    public PermissionConfirmListener2(PermissionControlActivity activity, CheckBoxView checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PermissionControlActivity.getSettings(activity).setRememberNotRoot(checkBox.getChecked());
        dialog.dismiss();
        RootHelper2.showRootPermissionHelp(activity);
    }
}
