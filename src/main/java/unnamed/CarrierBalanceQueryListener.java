/*
 * Click handler that sends a fixed query SMS to a carrier service number, then confirms with a
 * toast. The number and message body come from the value of NetworkUtil.getOperatorType(). Codes
 * 0, 1 and 2 each set both values. Codes -2 and -1, and any other value, show a toast and return
 * before anything is sent.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecurepad.R;

/**
 * Queries the data usage from the user's carrier by SMS.
 */
public final class CarrierBalanceQueryListener implements View.OnClickListener {

    /** The hosting activity. */
    private NetworkManagerActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public CarrierBalanceQueryListener(NetworkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String destination;
        String sms;

        // Each non-sending branch returns early, so destination and sms are definitely assigned
        // only on the three paths that reach the send. A new sending case that leaves either one
        // unassigned would not compile.
        switch (NetworkUtil.getOperatorType()) {
        case -2:
            // no SIM card found
            Toast.makeText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.QING_CHA_RU_SIM_QIA), Toast.LENGTH_LONG).show();
            return;
        case -1:
            // unknown carrier
            Toast.makeText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.QI_TA_WANG_LUO_YUN_YING_SHANG), Toast.LENGTH_LONG).show();
            return;
        case 0: // China Mobile
            destination = "10086";
            sms = "cxgprstc";
            break;
        case 1: // China Unicom
            destination = "10010";
            sms = "CXLL";
            break;
        case 2: // China Telecom
            destination = "10001";
            sms = "108";
            break;
        // Values outside -2..2 land here and use a short toast, unlike the two long toasts above.
        default:
            // unknown carrier
            Toast.makeText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.BU_NENG_SHI_BIE_WANG_LUO_YUN_YING_SHANG_HUO_ZHE_MEI_YOU_SIM_QIA_NIN_KE_YI_TONG_GUO_QI_TA_FANG_SHI_CHA_XUN_LIU_LIANG_SHI_YONG_QING_KUANG), Toast.LENGTH_SHORT).show();
            return;
        }

        // send the SMS
        SmsSender.send(destination, sms);
        // The confirmation toast is shown as soon as SmsSender.send returns; nothing here waits
        // for or checks a delivery result.
        ToastUtil.showText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.free_sms_sender));
    }
}
