/*
 * When run, shows a retry dialog with code -52 in the context of its callback's SMS view, passing
 * itself to the retry listener.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SMSCheckView;

final class SmsCheckFailureTask implements Runnable
{

    /**
     * The callback whose view supplies the context.
     */
    final SmsCheckCallback owner;

    SmsCheckFailureTask(final SmsCheckCallback callback)
    {
        this.owner = callback;
    }

    public void run()
    {
        // 以错误码-52显示失败对话框
        DialogFactory.showRetryDialog(SMSCheckView.getContextOf(owner.smsView),
                -52,
                new SmsCheckDetailRetryListener(this));
    }

}
