/*
 * Click handler whose only action is dismissing the dialog it was given, so the stored auto-reply
 * content and the settings list stay as they were.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.FilterSettingView;

/**
 * Closes the auto-reply content dialog without saving.
 */
public final class ReplyContentCancelListener implements View.OnClickListener {
    private Dialog dialog;

    public ReplyContentCancelListener(FilterSettingView view, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
