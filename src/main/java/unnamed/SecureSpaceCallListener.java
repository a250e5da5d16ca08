/*
 * Engine callback that passes one event on to the activity's handler. When the first argument is
 * 2, the second is 1 and the flag is true, it posts message 1, which SecureSpaceHandler uses to
 * resume a CallView. It always returns 0.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class SecureSpaceCallListener
  implements IAresEngineListener
{
  private SecureSpaceActivity activity;

  public SecureSpaceCallListener(SecureSpaceActivity paramSecureSpaceActivity)
  {
    this.activity = paramSecureSpaceActivity;
  }

  @Override
  public final int onCallBack(int paramInt1, int paramInt2, TelephonyEntity paramTelephonyEntity, boolean paramBoolean, int paramInt3, Object paramObject)
  {
    if ((paramInt1 == 2) && (paramInt2 == 1) && (paramBoolean))
      SecureSpaceActivity.getHandler(this.activity).sendEmptyMessage(1);
    return 0;
  }
}
