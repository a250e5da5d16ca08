/*
 * Closes the network settings view's dialog whenever any message arrives, whatever its what field,
 * as long as that dialog exists and is showing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.NetSettingView;

/**
 * 
 * 线程交互类，用于关闭网络设置页的Dialog
 * 
 * 
 */
public final class NetSettingHandler extends Handler
{

	private NetSettingView settingView;

	/**
	 * 构造器
	 * 
	 * @param settingView
	 */
	public NetSettingHandler(final NetSettingView settingView)
	{
		super();
		this.settingView = settingView;
	}

	/**
	 * 消息处理
	 * 
	 * @param msg
	 */
	public void handleMessage(final Message msg)
	{
		// The null and isShowing tests make a late or repeated message harmless.
		if (null != NetSettingView.getDialog(this.settingView) && NetSettingView.getDialog(this.settingView).isShowing())
		{
			NetSettingView.getDialog(this.settingView).dismiss();
		}
		super.handleMessage(msg);
	}
}
