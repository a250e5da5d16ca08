/*
 * Closes the given dialog on a click, leaving every setting as it was.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;

/**
 * 
 * 网络设置在无线网络设置列表处"是否开启"设置对话框取消按钮监听器
 * 
 * 
 */
public final class NetWorkSettingCancelListener implements View.OnClickListener
{

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param networkView
     * @param dialog
     */
    public NetWorkSettingCancelListener(final NetWorkSettingView networkView, final Dialog dialog)
    {
	// The network view argument is accepted but not kept; only the dialog is needed.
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
