/*
 * Handles the report button on the cloud-check confirm dialog: it shows the detail for the message
 * at its position, saves the check box choice and closes the dialog. The preference isshowreport
 * is written as the inverse of the box, so a checked box stores false, and commit writes it at
 * once.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SMSCheckView;

/**
 * 云查杀确认界面的举报事件监听器
 * 
 * 
 */
public final class SmsCheckReportListener implements View.OnClickListener
{

    private SMSCheckView smsView;

    private SmsItem smsEntity;

    /**
     * Index of the message, passed on unchanged to showResultDetail.
     */
    private int position;

    private com.tencent.qqpimsecure.uilib.view.CheckBoxView checkBox;

    private Dialog dialog;

    /**
     * 构造器
     * 
     * @param smsView
     * @param smsEntity
     * @param position
     * @param checkBox
     * @param dialog
     */
    public SmsCheckReportListener(final SMSCheckView smsView, final SmsItem smsEntity, final int position,
            final com.tencent.qqpimsecure.uilib.view.CheckBoxView checkBox, final Dialog dialog)
    {
        this.smsView = smsView;
        this.smsEntity = smsEntity;
        this.position = position;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    /**
     * 点击此对话框的事件监听器
     * 
     */
    public void onClick(final View v)
    {
        // 将短信信息显示出来
        SMSCheckView.showResultDetail(this.smsView, this.smsEntity, this.position);
        // 记住勾选信息：
        CacheFactory.getInstance().editor.putBoolean("isshowreport", !checkBox.getChecked()).commit();

        this.dialog.dismiss();
    }
}
