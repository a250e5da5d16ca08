/*
 * Engine callback for the record screen. When the first argument is 0, the second is 1 and the
 * flag is true, it posts message 0 to the record activity's handler, which refreshes the record
 * view. Other combinations are ignored, and it always returns 0.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class SecureSpaceSmsRecordListener
  implements IAresEngineListener
{
  private SecureSpaceSMSRecordActivity activity;

  public SecureSpaceSmsRecordListener(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity)
  {
    this.activity = paramSecureSpaceSMSRecordActivity;
  }

  @Override
  public final int onCallBack(int paramInt1, int paramInt2, TelephonyEntity paramTelephonyEntity, boolean paramBoolean, int paramInt3, Object paramObject)
  {
    if ((paramInt1 == 0) && (paramInt2 == 1) && (paramBoolean))
      SecureSpaceSMSRecordActivity.getHandler(this.activity).sendEmptyMessage(0);
    return 0;
  }
}
