/*
 * First incoming-call handler in every mode: a number in the secure store matches, which ends the
 * chain before any list filter. On a match it queues an entry with priority 1 for
 * MissedCallFilter, hangs up only if the dao says secure calls are blocked, and reports that
 * verdict to listeners. Its onResult is empty, so a non-match reports nothing.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class SecureNumberFilter
  implements CallbackDispatcher.FilterHandler<CallLogEntity>
{
  private CallLogFilter owner;

  SecureNumberFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean matched, CallLogEntity entity)
  {
  }

  @Override
  public final boolean matches(CallLogEntity entity)
  {
    return this.owner.secureDao.contains(entity.phoneNum);
  }

  @Override
  public final void onMatched(CallLogEntity entity)
  {
    FilterEntry entry = new FilterEntry();
    entry.entity = entity;
    entry.blocked = this.owner.engineDao.isBlockedSecureCall();
    entry.priority = 1;
    this.owner.pendingQueue.add(entry);
    if (entry.blocked)
      this.owner.deviceController.hangup();
    this.owner.lastResult = new FilterResultEntity();
    this.owner.lastResult.category = 2;
    this.owner.lastResult.type = 1;
    this.owner.lastResult.entity = entity;
    this.owner.lastResult.blocked = entry.blocked;
    this.owner.lastResult.info = 1;
    this.owner.lastResult.tag = null;
    this.owner.onCallBack(2, 1, this.owner.converter.convert(entity), entry.blocked, 1, null);
  }
}
