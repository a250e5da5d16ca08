/*
 * Handles the warning's cancel button by dismissing it. Unlike DontRemindConfirmListener, it
 * neither reads the checkbox nor opens the text editor.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

/**
 * Cancel on the fake-tips warning: the text is not edited and the warning stays on.
 */
public final class DontRemindCancelListener implements View.OnClickListener {
    private SecureSettingView owner;
    private Dialog dialog;

    public DontRemindCancelListener(SecureSettingView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
