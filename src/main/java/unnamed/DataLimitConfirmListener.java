/*
 * Handles the confirm button of the data-limit dialog. Typed megabytes become bytes and are saved
 * to the net manager only if they are under one terabyte; otherwise a toast is shown. Empty or
 * unparsable input also ends in a toast, and the dialog closes on every path.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 网络设置在无线网络设置列表处的流量限制设置对话框提交按钮监听器
 * 
 * 
 */
public final class DataLimitConfirmListener implements View.OnClickListener
{

	private NetWorkSettingView networkView;

	private EditText amountInput;

	private Dialog dialog;

	/**
	 * 构造器
	 * 
	 * @param networkView
	 * @param amountInput
	 * @param dialog
	 */
	public DataLimitConfirmListener(final NetWorkSettingView networkView, final EditText amountInput,
			final Dialog dialog)
	{
		this.networkView = networkView;
		this.amountInput = amountInput;
		this.dialog = dialog;
	}

	/**
	 * 点击时调动的方法
	 * 
	 * @param v
	 */
	public void onClick(final View v)
	{
		// Trimmed so surrounding spaces neither count as content nor break parsing.
		String stringInput = amountInput.getText().toString().trim();
		if (stringInput.length() > 0)
		{
			try
			{
				long inputValue = Long.parseLong(stringInput);
				// Two factors of 1024 turn megabytes into bytes, so 2048 becomes 2147483648; the
				// value is set on the view first and the range test reads it back from there.
				NetWorkSettingView.setTotalBytes(this.networkView, inputValue * 1024 * 1024);

				// 流量设置范围为0到1T，超过了返回错误
				if (NetWorkSettingView.getTotalBytes(this.networkView) >= 1073741824L * 1024)
				{
					// 超过了1T的范围，提示错误
					ToastUtil.showText(NetWorkSettingView.getContext(this.networkView), "" + networkView.getResources().getString(R.string.SHU_RU_DE_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
				}
				else
				{
					// 流量在0到1T范围内，当前设置有效，刷新列表显示
					NetWorkSettingView.getNetManager(this.networkView).setTotalGPRS(NetWorkSettingView.getTotalBytes(this.networkView));
					// The controller is told of the new config, and both static month warning
					// flags are reset to false before the list is redrawn.
					NetWorkSettingView.getMobileDataController(this.networkView).notifyConfigChange();
					NetWorkSettingView.warningMonthWill = false;
					NetWorkSettingView.warningMonthOut = false;
					NetWorkSettingView.refreshView(this.networkView, true);
				}
			}
			catch (NumberFormatException nfe)
			{
				// 无法解析为数字，提示输入的值过大
				ToastUtil.showText(NetWorkSettingView.getInputErrorContext(networkView), "" + networkView.getResources().getString(R.string.SHU_RU_DE_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
			}
		}
		else
		{
			// 内容为空
			ToastUtil.showText(NetWorkSettingView.getEmptyInputContext(networkView), "" + networkView.getResources().getString(R.string.ZHI_SHAO_SHU_RU_WEI_SHU_ZI));
		}
		this.dialog.dismiss();
	}

}
