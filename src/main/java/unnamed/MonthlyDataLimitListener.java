/*
 * Handles the confirm button of the dialog that adjusts this month's used data. Typed megabytes,
 * fractions allowed, become bytes; if under one terabyte they are saved to the net manager and
 * shown in the summary of the row at index. Other input ends in a toast, and the dialog closes in
 * every case.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 网络设置中本月已用流量调整对话框确认按钮监听器
 * 
 * 
 */
public final class MonthlyDataLimitListener implements View.OnClickListener
{

    private NetWorkSettingView networkView;

    private EditText amountInput;

    private Dialog dialog;

    /**
     * Position in the view's preference items of the row whose summary is rewritten.
     */
    private int index;

    /**
     * 构造器
     * 
     * @param networkView
     * @param amountInput
     * @param index
     * @param dialog
     */
    public MonthlyDataLimitListener(final NetWorkSettingView networkView, final EditText amountInput, final int index,
	    final Dialog dialog)
    {
	this.networkView = networkView;
	this.amountInput = amountInput;
	this.index = index;
	this.dialog = dialog;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
	String stringInput = amountInput.getText().toString().trim();
	try
	{
	    // An empty or non-numeric entry throws here and ends in the format-error toast.
	    float inputValue = Float.parseFloat(stringInput);
	    // Scaled before the cast, so 1.5 becomes 1572864 bytes and any part below one byte is
	    // dropped.
	    long inputBytes = (long) (inputValue * 1024 * 1024);
	    // 流量设置范围为0到1T，超过了返回错误
	    if (inputBytes < 1073741824L * 1024)
	    {
		// 流量在1T以内，保存已用流量（字节）并刷新
		NetWorkSettingView.setUsedBytes(this.networkView, inputBytes);
		// Reads the bytes back from the view; then the controller is notified and both static
		// month warning flags are reset.
		NetWorkSettingView.getNetManager(this.networkView).setGPRSUsedForMonth(NetWorkSettingView.getUsedBytes(this.networkView));
		NetWorkSettingView.getMobileDataController(this.networkView).notifyConfigChange();
		NetWorkSettingView.warningMonthWill = false;
		NetWorkSettingView.warningMonthOut = false;
		// 流量已调整为...
		String tipStr = this.networkView.getResources().getString(R.string.DIAO_ZHENG_LIU_LIANG_WEI) + CheckStore.formatSizeShort(NetWorkSettingView.getUsedBytes(this.networkView), true);
		((PreferenceAdapterModel) NetWorkSettingView.getPreferenceItems(this.networkView).get(index)).setSummary(tipStr);
		this.networkView.getAdapter().notifyDataSetChanged();
	    }
	    else
	    {
		// 流量超过1T，提示错误
		ToastUtil.showText(NetWorkSettingView.getOverflowContext(this.networkView), "" + networkView.getResources().getString(R.string.SHU_RU_SHU_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
	    }
	}
	catch (NumberFormatException nfe)
	{
	    // 不是数字，提示重新输入
	    ToastUtil.showText(NetWorkSettingView.getFormatErrorContext(networkView), "" + networkView.getResources().getString(R.string.SHU_RU_SHU_ZHI_YOU_WU_QING_ZHONG_XIN_SHU_RU)); // 输入错误，请重新输入。
	}
	this.dialog.dismiss();
    }

}
