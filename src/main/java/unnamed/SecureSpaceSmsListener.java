/*
 * Engine callback that passes one event on to the activity's handler. When the first argument is
 * 0, the second is 1 and the flag is true, it posts message 0, which resumes a message view. It
 * always returns 0.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class SecureSpaceSmsListener
  implements IAresEngineListener
{
  private SecureSpaceActivity activity;

  public SecureSpaceSmsListener(SecureSpaceActivity paramSecureSpaceActivity)
  {
    this.activity = paramSecureSpaceActivity;
  }

  @Override
  public final int onCallBack(int paramInt1, int paramInt2, TelephonyEntity paramTelephonyEntity, boolean paramBoolean, int paramInt3, Object paramObject)
  {
    if ((paramInt1 == 0) && (paramInt2 == 1) && (paramBoolean))
      SecureSpaceActivity.getHandler(this.activity).sendEmptyMessage(0);
    return 0;
  }
}
