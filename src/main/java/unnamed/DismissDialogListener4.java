package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class DismissDialogListener4 implements View.OnClickListener {
    private Dialog dialog;

    public DismissDialogListener4(SecureSpaceDialogs helper, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
