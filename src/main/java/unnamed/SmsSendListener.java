/*
 * Sends an SMS from the network settings dialog, with the number field as recipient and the
 * traffic field as body. If either field is empty, a long toast asks for complete input and
 * nothing is sent; the dialog closes either way.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 网络设置中短信对话框的发送按钮的监听器
 * 
 * 
 */
public final class SmsSendListener implements View.OnClickListener
{

    private NetWorkSettingView networkView;

    private EditText trafficInput;

    private EditText numberInput;

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param networkView
     * @param trafficInput
     * @param numberInput
     * @param dialog
     */
    public SmsSendListener(final NetWorkSettingView networkView, final EditText trafficInput,
	    final EditText numberInput, final Dialog dialog)
    {
	this.networkView = networkView;
	this.trafficInput = trafficInput;
	this.numberInput = numberInput;
	this.dialog = dialog;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
	// Lengths are of the raw text, not trimmed, so a field holding only spaces counts as filled.
	if (trafficInput.getText().length() == 0 || numberInput.getText().length() == 0)
	{
	    // 内容输入不正确，两项都不能为空
	    Toast.makeText(NetWorkSettingView.getEmptyContentContext(this.networkView), this.networkView.getResources().getString(R.string.NEI_RONG_SHU_RU_BU_ZHENG_QUE), Toast.LENGTH_LONG).show();
	}
	else
	{
	    // 发送短信
	    SmsSender.sendSms(numberInput.getText().toString(), trafficInput.getText().toString());
	    // 短信已发送
	    ToastUtil.showText(NetWorkSettingView.getSmsSentContext(this.networkView), this.networkView.getResources().getString(R.string.DUAN_XIN_YI_FA_SONG));
	}
	// Also runs after the empty-field toast, so the user must reopen the dialog to try again.
	dialog.dismiss();
    }

}
