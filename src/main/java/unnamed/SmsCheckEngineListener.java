/*
 * Receives cloud-check results and shows one on the SMS view only when resultId is 0, serviceId is
 * 2 and NoChargeSmsLog does not list the message. Every entity must be an SmsItem, since
 * isNoCharge runs first and casts it before the ids are compared.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

/**
 * 
 * 短信云查杀结果回调类
 * 
 * 
 */
public final class SmsCheckEngineListener implements IAresEngineListener
{

    private SMSCheckView smsView;

    /**
     * 构造器
     * 
     * @param smsView
     */
    public SmsCheckEngineListener(final SMSCheckView smsView)
    {
        this.smsView = smsView;
    }

    /**
     * 回调方法
     * 
     * @param resultId
     * 
     * @param serviceId
     * 
     * @param entity
     * 
     * @param isBlock
     * 
     * @param oper
     * 
     * @param result
     */
    public int onCallBack(final int resultId, final int serviceId, final TelephonyEntity entity, final boolean isBlock,
            final int oper, final Object result)
    {
        SMSCheckView.getScanner(this.smsView);

        // 离线阶段已被判定为可信任的短信不再显示
        if (!NoChargeSmsLog.isNoCharge((SmsItem) entity) && resultId == 0 && serviceId == 2)
        {
            // result is cast to MMatchSysResult, so service 2 results must be of that type.
            SMSCheckView.showResultOnUi(this.smsView, (SmsItem) entity, (MMatchSysResult) result);
        }
        // The same value is returned whether the result was shown or skipped.
        return 0;
    }
}
