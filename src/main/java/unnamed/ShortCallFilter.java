/*
 * Call-log handler, installed only without the launcher package, that works while the short-call
 * state is on. It matches type 3 rows with a duration of at most 8000 that are dated within 8000
 * ms of the last log change. It moves a match from the system log into the engine call log and
 * reports it to listeners.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class ShortCallFilter extends CallbackDispatcher.SimpleFilterHandler<FilterEntry<CallLogEntity>>
{
  private CallLogFilter owner;

  ShortCallFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean matches(FilterEntry<CallLogEntity> entry)
  {
    CallLogEntity call = (CallLogEntity)entry.entity;
    // Example: a call dated 5,000 ms before lastChangeTime passes the age test, while one dated
    // 9,000 ms before fails it.
    return (this.owner.engineDao.getShortcallState()) && (call.type == 3) && (call.duration <= 8000L) && (this.owner.lastChangeTime - call.date.getTime() <= 8000L);
  }

  @Override
  public final void onMatched(FilterEntry<CallLogEntity> entry)
  {
    this.owner.sysDao.remove((CallLogEntity)entry.entity);
    this.owner.callLogDao.insert(this.owner.converter.convert((CallLogEntity)entry.entity));
    this.owner.lastResult = new FilterResultEntity();
    this.owner.lastResult.category = 2;
    this.owner.lastResult.type = 3;
    this.owner.lastResult.entity = ((CallLogEntity)entry.entity);
    this.owner.lastResult.blocked = entry.blocked;
    this.owner.lastResult.info = 3;
    this.owner.lastResult.tag = null;
    this.owner.onCallBack(2, 3, this.owner.converter.convert((CallLogEntity)entry.entity), entry.blocked, 3, null);
  }
}
