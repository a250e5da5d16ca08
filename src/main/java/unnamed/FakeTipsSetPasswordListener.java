/*
 * A click first dismisses the warning dialog it holds, then calls the setting view's static helper
 * to show the fake password dialog; settingView is only passed through to that helper.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/** Closes the warning and opens the fake password dialog, which fake tips need first. */
public final class FakeTipsSetPasswordListener implements View.OnClickListener {
    private final SecureSettingView settingView;
    private final Dialog dialog;

    public FakeTipsSetPasswordListener(SecureSettingView settingView, Dialog dialog) {
        this.settingView = settingView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SecureSettingView.showFakePasswordDialog(settingView);
    }
}
