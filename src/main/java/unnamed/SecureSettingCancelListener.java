/*
 * Dismisses the dialog it was built with on each click. The SecureSettingView argument is accepted
 * but never stored or used.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

public final class SecureSettingCancelListener implements View.OnClickListener {
    private Dialog dialog;

    public SecureSettingCancelListener(SecureSettingView settingView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
