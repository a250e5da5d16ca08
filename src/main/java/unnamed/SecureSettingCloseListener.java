/*
 * On click, closes the dialog passed to the constructor. The SecureSettingView parameter is
 * ignored, so only the dialog reference is kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

public final class SecureSettingCloseListener implements View.OnClickListener {
    private Dialog dialog;

    public SecureSettingCloseListener(SecureSettingView settingView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
