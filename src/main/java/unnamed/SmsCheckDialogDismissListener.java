/*
 * Closes the cloud-check popup it was given on a click, leaving messages and results unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * 
 * 云查杀弹出框的按钮监听器，只关闭弹出框
 * 
 * 
 */
public final class SmsCheckDialogDismissListener implements View.OnClickListener
{

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param smsView
     * @param dialog
     */
    public SmsCheckDialogDismissListener(final SMSCheckView smsView, final Dialog dialog)
    {
        // The SMS view argument is accepted but not kept; only the dialog is needed.
        this.dialog = dialog;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
        dialog.dismiss();
    }

}
