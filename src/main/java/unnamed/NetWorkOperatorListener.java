/*
 * Dials a number chosen from the current network type when the operator header is clicked; for the
 * other types it shows a long toast, each from its own context getter.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 网络管理列表页运营商头监听器
 * 
 * 
 */
public final class NetWorkOperatorListener implements View.OnClickListener
{

    private NetWorkSettingView networkView;

    /**
     * 构造器
     * 
     * @param networkView
     */
    public NetWorkOperatorListener(final NetWorkSettingView networkView)
    {
	this.networkView = networkView;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
	String number = "";// 运营商电话号
	// 判断运营商
	switch (NetworkUtil.getNetworkType())
	{
	case 0:// 移动号码
	    number = "10086";
	    break;
	case 1:// 联通号码
	    number = "10010";
	    break;
	case 2:// 电信号码
	    number = "10001";
	    break;
	case -1:// 其他网络服务商
	    Toast.makeText(NetWorkSettingView.getOperatorContext(this.networkView), this.networkView.getResources().getString(R.string.QI_TA_WANG_LUO_YUN_YING_SHANG), Toast.LENGTH_LONG).show();
	    break;
	case -2:
	    // 未插入SIM卡
	    Toast.makeText(NetWorkSettingView.getSimContext(this.networkView), this.networkView.getResources().getString(R.string.QING_CHA_RU_SIM_QIA), Toast.LENGTH_LONG).show();
	    break;
	default:
	    // 无法使用网络
	    Toast.makeText(NetWorkSettingView.getNetworkContext(this.networkView), this.networkView.getResources().getString(R.string.WU_FA_SHI_YONG_WANG_LUO), Toast.LENGTH_LONG).show();
	    break;
	}
	// Reached after every case, with number as the switch left it.
	NetworkUtil.dialNumber(number);
    }
}
