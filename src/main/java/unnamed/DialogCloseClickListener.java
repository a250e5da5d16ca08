/*
 * A reusable click handler that only dismisses the dialog it was built with. DialogFactory
 * attaches it to cancel and OK buttons.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class DialogCloseClickListener implements View.OnClickListener {
    private Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
