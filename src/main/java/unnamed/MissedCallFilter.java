/*
 * Call-log handler for entries with priority above zero, as SecureNumberFilter sets them. It
 * cancels the missed-call notice and moves the row from the system log to the secure call log,
 * marked secure. It reports to listeners only when the row's type is 3.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class MissedCallFilter extends CallbackDispatcher.SimpleFilterHandler<FilterEntry<CallLogEntity>>
{
  private CallLogFilter owner;

  MissedCallFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean matches(FilterEntry<CallLogEntity> entry)
  {
    return entry.priority > 0;
  }

  @Override
  public final void onMatched(FilterEntry<CallLogEntity> entry)
  {
    this.owner.deviceController.cancelMissCall();
    this.owner.sysDao.remove((CallLogEntity)entry.entity);
    ((CallLogEntity)entry.entity).isSecure = true;
    this.owner.secureCallLogDao.insert(this.owner.converter.convert((CallLogEntity)entry.entity));
    if (((CallLogEntity)entry.entity).type == 3)
    {
      this.owner.lastResult = new FilterResultEntity();
      this.owner.lastResult.category = 2;
      this.owner.lastResult.type = 1;
      this.owner.lastResult.entity = ((CallLogEntity)entry.entity);
      this.owner.lastResult.blocked = false;
      this.owner.lastResult.info = 3;
      this.owner.lastResult.tag = null;
      this.owner.onCallBack(2, 1, this.owner.converter.convert((CallLogEntity)entry.entity), false, 3, null);
    }
  }
}
