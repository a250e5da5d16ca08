/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class PickproofDialogCloseListener implements View.OnClickListener {

    private Dialog dialog;

    public PickproofDialogCloseListener(PickproofManager pickproof, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
