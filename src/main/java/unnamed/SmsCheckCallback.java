/*
 * Shows the outcome of reporting an SMS: a Boolean true gives a success toast, while false hands a
 * SmsCheckFailureTask to the activity's UI thread to show a retry dialog.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;

/**
 * 
 * 举报短信结果回调类
 * 
 * 
 */
public final class SmsCheckCallback implements ResultCallback
{
    /**
     * Package-visible so SmsCheckFailureTask can reach the view's context.
     */
    final SMSCheckView smsView;

    final SmsItem smsEntity;

    final int position;

    /**
     * 构造器
     * 
     * @param smsView
     * @param smsEntity
     * @param position
     */
    public SmsCheckCallback(final SMSCheckView smsView, final SmsItem smsEntity, final int position)
    {
        this.smsView = smsView;
        this.smsEntity = smsEntity;
        this.position = position;
    }

    /**
     * 将举报的返回结果显示出来
     */
    @Override
    public void onResult(final Object result)
    {
        // 显示结果
        if (((Boolean) result))
        {
            // 举报成功
            ToastUtil.showText(SMSCheckView.getContextOf(this.smsView), this.smsView.getResources().getString(R.string.JU_BAO_CHENG_GONG));
        } else
        {
            // 在UI线程中提示失败
            ((Activity) SMSCheckView.getContextOf(this.smsView)).runOnUiThread(new SmsCheckFailureTask(this));
        }
    }
}
