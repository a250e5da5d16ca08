/*
 * Closes the cloud-check dialog it was given on a click, leaving messages and results unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * 
 * 云查杀对话框的关闭按钮点击事件
 * 
 * 
 */
public final class SmsCheckCloseListener implements View.OnClickListener
{

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param smsView
     * @param dialog
     */
    public SmsCheckCloseListener(final SMSCheckView smsView, final Dialog dialog)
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
