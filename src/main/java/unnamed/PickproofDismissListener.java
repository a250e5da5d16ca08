/*
 * Closes the anti-theft settings dialog it was built with on a click; nothing else changes.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.PickproofSetView;

/**
 * 
 * 防盗设置页对话框关闭按钮监听器
 * 
 * 
 */
public final class PickproofDismissListener implements View.OnClickListener
{
    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param pickproofView
     * @param dialog
     */
    public PickproofDismissListener(final PickproofSetView pickproofView, final Dialog dialog)
    {
        // Only the dialog is kept; the settings view argument goes unused.
        this.dialog = dialog;
    }

    /**
     * 点击事件实现
     */
    public void onClick(final View v)
    {
        this.dialog.dismiss();
    }
}
