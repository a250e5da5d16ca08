package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class CloseDialogListener2 implements View.OnClickListener {

    private Dialog dialog;

    public CloseDialogListener2(PickproofManager pickproof, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
