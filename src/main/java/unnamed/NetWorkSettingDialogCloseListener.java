/*
 * Closes the given network settings dialog on a click, leaving every setting as it was.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;

/**
 * 
 * 网络设置Dialog关闭按钮点击监听器
 * 
 * 
 */
public final class NetWorkSettingDialogCloseListener implements View.OnClickListener
{
    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param settingView
     * @param dialog
     */
    public NetWorkSettingDialogCloseListener(final NetWorkSettingView settingView, final Dialog dialog)
    {
	// The settings view argument is accepted but not kept; only the dialog is needed.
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
