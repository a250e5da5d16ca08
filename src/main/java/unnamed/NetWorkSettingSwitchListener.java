/*
 * Confirms the switch dialog. Unless the network type is -2, it opens the SMS query dialog and
 * closes this one; on -2 it shows a long toast and leaves this dialog open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 网络设置在无线网络设置列表处"是否开启"设置对话框提交按钮监听器
 * 
 * 
 */
public final class NetWorkSettingSwitchListener implements View.OnClickListener
{

    private Dialog dialog;

    private NetWorkSettingView networkView;

    /**
     * 构造器
     * 
     * @param networkView
     * @param dialog
     */
    public NetWorkSettingSwitchListener(final NetWorkSettingView networkView, final Dialog dialog)
    {
	this.networkView = networkView;
	this.dialog = dialog;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
	// -2 is the code NetWorkOperatorListener treats as no SIM card; every other code, including
	// -1, goes on to the query.
	if (NetworkUtil.getNetworkType() != -2)
	{
	    NetWorkSettingView.showSmsQueryDialog(this.networkView);
	    dialog.dismiss();
	} else
	{
	    // 没有可用的网络
	    Toast.makeText(NetWorkSettingView.getToastContext(this.networkView), networkView.getResources().getString(R.string.WU_FA_SHI_YONG_DE_WANG_LUO), Toast.LENGTH_LONG).show();
	}
    }

}
