/*
 * Dismisses the reply dialog on click; the setting view passed in is not kept, so the typed reply
 * is dropped.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/**
 * Closes the dialog without saving.
 */
public final class SmsReplyCancelListener implements View.OnClickListener {
    private Dialog dialog;

    public SmsReplyCancelListener(SecureSettingView view, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
