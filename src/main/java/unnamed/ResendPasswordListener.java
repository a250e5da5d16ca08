/*
 * Resend button: triggers PickproofManager.sendPasswordSms, which shows its own progress dialog,
 * then closes the dialog this button sits on.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class ResendPasswordListener implements View.OnClickListener {

    private PickproofManager pickproof;
    private Dialog dialog;

    public ResendPasswordListener(PickproofManager pickproof, Dialog dialog) {
        this.pickproof = pickproof;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.pickproof.sendPasswordSms();
        this.dialog.dismiss();
    }
}
