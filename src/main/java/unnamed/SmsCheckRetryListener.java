/*
 * Confirms deleting a cloud-checked message: deleteSms gets the message, its position, true and
 * the showReport flag, and then the dialog closes.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * 
 * 云查杀短信删除确认按钮的监听类
 * 
 * 
 */
public final class SmsCheckRetryListener implements View.OnClickListener
{

    private SMSCheckView smsView;

    private SmsItem smsEntity;

    private int position;

    /**
     * Set by whoever builds the listener and forwarded unchanged as deleteSms's last argument.
     */
    private boolean showReport;

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param smsView
     * @param smsEntity
     * @param position
     * @param showReport
     * @param dialog
     */
    public SmsCheckRetryListener(final SMSCheckView smsView, final SmsItem smsEntity, final int position,
            final boolean showReport, final Dialog dialog)
    {
        this.smsView = smsView;
        this.smsEntity = smsEntity;
        this.position = position;
        this.showReport = showReport;
        this.dialog = dialog;
    }

    /**
     * 点击时调动的方法
     * 
     * @param v
     */
    public void onClick(final View v)
    {
        SMSCheckView.deleteSms(this.smsView, this.smsEntity, this.position, true, this.showReport);
        // Closed after deleteSms returns, on every click.
        this.dialog.dismiss();
    }
}
