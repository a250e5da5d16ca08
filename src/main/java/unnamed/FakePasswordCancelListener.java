/*
 * A click handler that only dismisses the dialog it was given; nothing is written to the settings
 * store and the setting view is not refreshed, so the rows keep their previous values.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/**
 * Closes the fake password dialog without saving.
 */
public final class FakePasswordCancelListener implements View.OnClickListener {
    private SecureSettingView owner;
    private Dialog dialog;

    public FakePasswordCancelListener(SecureSettingView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
