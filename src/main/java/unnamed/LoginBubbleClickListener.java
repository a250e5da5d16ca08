/*
 * Dismisses its dialog, then asks the sync card view to show its login bubble, so the prompt
 * appears only after the dialog has closed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SyncBusinessCardView;

public final class LoginBubbleClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SyncBusinessCardView view;

    public LoginBubbleClickListener(SyncBusinessCardView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SyncBusinessCardView.showLoginBubbleFor(view);
    }
}
