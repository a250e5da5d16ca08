/*
 * Dismisses the given dialog on a click; the MainFeedbackView passed to the constructor is not
 * stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MainFeedbackView;

public final class DialogDismissListener implements View.OnClickListener {
    private Dialog dialog;

    public DialogDismissListener(MainFeedbackView view, Dialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
