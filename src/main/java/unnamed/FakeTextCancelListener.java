/*
 * Cancel handler for the fake tips dialog: a click only dismisses that dialog, so the stored tips
 * text and the row's summary stay as they were.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/**
 * Closes the fake tips editor without saving.
 */
public final class FakeTextCancelListener implements View.OnClickListener {
    private SecureSettingView owner;
    private Dialog dialog;

    public FakeTextCancelListener(SecureSettingView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
