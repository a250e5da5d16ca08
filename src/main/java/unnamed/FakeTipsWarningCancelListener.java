/*
 * A click only dismisses the dialog. The setting view passed to the constructor is not stored, so
 * nothing else is touched.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/** Closes the fake-password warning; fake tips stay off. */
public final class FakeTipsWarningCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public FakeTipsWarningCancelListener(SecureSettingView settingView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
