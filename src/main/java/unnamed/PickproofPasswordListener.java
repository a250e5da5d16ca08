/*
 * Saves an anti-theft password from the input dialog. The trimmed text and the value
 * CallLogDao.hashPassword derives from it both go to the settings view, whose boolean reply
 * decides whether the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.PickproofSetView;

/**
 * 
 * 防盗密码输入对话框确认按钮监听器
 * 
 * 
 */
public final class PickproofPasswordListener implements View.OnClickListener
{
    private PickproofSetView pickproofView;

    private EditText passwordInput;

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param pickproofView
     * @param passwordInput
     * @param dialog
     */
    public PickproofPasswordListener(final PickproofSetView pickproofView, final EditText passwordInput,
            final Dialog dialog)
    {
        this.pickproofView = pickproofView;

        this.passwordInput = passwordInput;

        this.dialog = dialog;
    }

    /**
     * 点击事件实现
     */
    public void onClick(final View v)
    {
        // Trimmed, so leading and trailing spaces are never part of the password.
        String input = this.passwordInput.getText().toString().trim();
        new CallLogDao();
        String hashedPassword = CallLogDao.hashPassword(input);
        boolean reply = this.pickproofView.savePassword(input, hashedPassword);
        // A false reply keeps the dialog open with the typed text still in it.
        if (reply)
        {
            this.dialog.dismiss();
        }
    }
}
