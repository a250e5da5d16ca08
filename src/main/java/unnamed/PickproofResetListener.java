/*
 * Confirms the password reset: the settings view resets the password, then the dialog closes; no
 * result is checked.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.PickproofSetView;

/**
 * 
 * 密码重置确认界面点击事件监听器
 * 
 * 
 */
public final class PickproofResetListener implements View.OnClickListener
{
    private PickproofSetView pickproofView;

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param pickproofView
     * @param dialog
     */
    public PickproofResetListener(final PickproofSetView pickproofView, final Dialog dialog)
    {
        this.pickproofView = pickproofView;
        this.dialog = dialog;
    }

    /**
     * 点击事件监听器实现
     * 
     * @param v
     */
    public void onClick(final View v)
    {
        // 重置密码
        this.pickproofView.resetPassword();
        // Dismissed after resetPassword returns, so the dialog is still showing while the reset
        // runs.
        this.dialog.dismiss();
    }
}
