/*
 * Confirms turning the setting off. The switch summary becomes the closed text, the dialog is
 * dismissed, and the stored flag for showing the service icon is cleared.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

public final class CloseSettingClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SysSettingView view;

    public CloseSettingClickListener(SysSettingView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SysSettingView.getSwitchPreference(view).setSummary(SysSettingView.getClosedTextContext(view).getString(R.string.closed));
        dialog.dismiss();
        SysSettingView.getSettings(view).setServiceIconShow(false);
    }
}
