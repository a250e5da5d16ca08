/*
 * Call-log handler for entries marked blocked at ring time: it removes the row from the system log
 * and inserts a converted copy into the engine's own call log.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;

final class BlockedCallFilter extends CallbackDispatcher.SimpleFilterHandler<FilterEntry<CallLogEntity>>
{
  private CallLogFilter owner;

  BlockedCallFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean matches(FilterEntry<CallLogEntity> entry)
  {
    return entry.blocked;
  }

  @Override
  public final void onMatched(FilterEntry<CallLogEntity> entry)
  {
    this.owner.sysDao.remove((CallLogEntity)entry.entity);
    this.owner.callLogDao.insert(this.owner.converter.convert((CallLogEntity)entry.entity));
  }
}
