/*
 * Shared state for the secure space dialogs: the context, inflater, settings, private contact list
 * and session client. It also holds the views of whichever dialog was built last, which the click
 * listeners read through it. showSetPasswordDialog builds the reset-password dialog and leaves
 * that dialog's inputs in these fields.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class SecureSpaceDialogs {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Overwritten by each dialog that is built, so listeners always see the newest dialog's views.
     */
    public View dialogView;
    /** The login dialog's view and its password field (grid 208). */
    public View passwordView;
    public EditText passwordEdit;
    public EditText passwordInput;
    EditText confirmInput;
    EditText phoneInput;
    TextView tipsView;
    public SettingStore settings;
    /**
     * Contact list that the forgotten-password flow searches by number; an empty list sends the
     * user straight to setting a password.
     */
    BlackWhiteDao contacts;
    SecureSpaceClient client;


    public SecureSpaceDialogs(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.settings = ServiceFacade.getSettings();
        this.contacts = new BlackWhiteDao(2);
        this.client = SecureSpaceClient.getInstance();
    }

    public final Dialog showSetPasswordDialog() {
        this.dialogView = this.inflater.inflate(R.layout.dialog_set_password, null);
        this.passwordInput = (EditText) this.dialogView.findViewById(R.id.et_psw);
        this.confirmInput = (EditText) this.dialogView.findViewById(R.id.et_confirm_psw);
        Dialog normalDialog = new Dialog(this.context);
        // The title pattern is filled with the private space name from settings through
        // String.format.
        normalDialog.setTitle(String.format(this.context.getResources().getString(R.string.ZHONG_ZHI_SI_MI_KONG_JIAN_MI_MA), this.settings.getPrivateSpaceName()));
        normalDialog.setView(dialogView);
        normalDialog.setPositiveButton(R.string.ok, new SecureSpaceResetPasswordListener(this, normalDialog), 2);
        normalDialog.setNegativeButton(R.string.back, new ResetCancelListener(this, normalDialog), 2);
        normalDialog.show();
        return normalDialog;
    }
}
