/*
 * List-priority handler for incoming calls: it checks the white list first, then the black list,
 * then system contacts, then everyone else. Only a black-list hit blocks and hangs up. Each
 * verdict is queued with its reason for the call-log pass, and it is always stored and reported to
 * listeners.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class ListPriorityFilter
  implements CallbackDispatcher.FilterHandler<CallLogEntity>
{
  private CallLogFilter owner;

  ListPriorityFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean matched, CallLogEntity entity)
  {
    this.owner.lastResult = new FilterResultEntity();
    this.owner.lastResult.category = 2;
    this.owner.lastResult.type = 0;
    this.owner.lastResult.entity = entity;
    this.owner.lastResult.blocked = matched;
    this.owner.lastResult.info = 1;
    this.owner.lastResult.tag = null;
    this.owner.onCallBack(2, 0, this.owner.converter.convert(entity), matched, 1, null);
  }

  @Override
  public final boolean matches(CallLogEntity entity)
  {
    FilterEntry entry = new FilterEntry();
    entry.entity = entity;
    entry.listType = 0;
    if (this.owner.whiteListDao.contains(entity.phoneNum))
    {
      entry.blocked = false;
      entry.reason = 1;
    }
    else if (this.owner.blackListDao.contains(entity.phoneNum, 0))
    {
      entry.blocked = true;
      entry.reason = 2;
    }
    else if (this.owner.sysDao.contains(entity.phoneNum))
    {
      entry.blocked = false;
      entry.reason = 4;
    }
    else
    {
      entry.blocked = false;
      entry.reason = 64;
    }
    // Queued even when not blocked, so that UnmatchedFilter can see reason 64 and let the later
    // call-log handlers run.
    this.owner.pendingQueue.add(entry);
    return entry.blocked;
  }

  @Override
  public final void onMatched(CallLogEntity entity)
  {
    this.owner.deviceController.hangup();
  }
}
