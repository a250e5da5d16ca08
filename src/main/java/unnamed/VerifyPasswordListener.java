/*
 * Password check for two dialogs, chosen by which constructor built it. With a SecureSpaceDialogs
 * launcher it verifies through launcher.client and opens SecureSpaceActivity with the password as
 * an extra. Otherwise it compares the trimmed entry with the stored pickproof password and opens
 * PickproofActivity. A wrong password only shows a toast and leaves the dialog open for another
 * try.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class VerifyPasswordListener implements View.OnClickListener {

    private PickproofManager pickproof;

    private EditText passwordEdit;

    private Dialog dialog;

    /**
     * Non-null selects the secure-space mode; pickproof and passwordEdit are then null and never
     * read.
     */
    private SecureSpaceDialogs launcher;

    /** The private space login: checks launcher.passwordEdit against the stored password. */
    public VerifyPasswordListener(SecureSpaceDialogs launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    public VerifyPasswordListener(PickproofManager pickproof, EditText passwordEdit, Dialog dialog) {
        this.pickproof = pickproof;
        this.passwordEdit = passwordEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.launcher != null) {
            // The secure-space entry is passed untrimmed, unlike the pickproof entry below.
            String password = this.launcher.passwordEdit.getText().toString();
            if (this.launcher.client.verifyPassword(password)) {
                Intent intent = new Intent(this.launcher.context, SecureSpaceActivity.class);
                intent.putExtra("password", password);
                this.launcher.context.startActivity(intent);
                this.dialog.dismiss();
            } else {
                ToastUtil.showText(this.launcher.context, this.launcher.context.getResources().getString(R.string.MI_MA_YOU_WU_QING_ZHONG_XIN_SHU_RU));
            }
            // Returning here keeps the pickproof branch from running with its null fields.
            return;
        }
        //验证成功，进入防盗设置界面
        String passwordStr = this.passwordEdit.getText().toString().trim();
        // The stored password is the receiver of equals, so it must be non-null; the typed entry
        // is trimmed first, so surrounding spaces do not count.
        if (this.pickproof.settings.getPickproofPwd().equals(passwordStr)) {
            Intent intent = new Intent();
            intent.setClass(this.pickproof.context, PickproofActivity.class);
            this.pickproof.context.startActivity(intent);

            this.dialog.dismiss();
        } else {
            ToastUtil.showText(this.pickproof.context, this.pickproof.context.getResources().getString(R.string.MI_MA_YOU_WU_QING_ZHONG_XIN_SHU_RU));
        }
    }
}
