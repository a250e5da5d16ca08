/*
 * Custom-mode handler: it checks the white list, the black list and system contacts in that order,
 * each step gated by a bit of the dao's custom-mode mask. The decision is queued for the call-log
 * pass, a blocked verdict hangs up, and the verdict is always stored and sent to listeners.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class CustomModeFilter
  implements CallbackDispatcher.FilterHandler<CallLogEntity>
{
  private CallLogFilter owner;

  CustomModeFilter(CallLogFilter owner)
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
    entry.listType = 3;
    // Example: with mask 0x2 and a number in both lists, the white-list step is skipped because
    // bit 0x1 is clear, so the black-list step blocks the call with reason 2.
    if (((this.owner.engineDao.getCustomMode() & 0x1) != 0) && (this.owner.whiteListDao.contains(entity.phoneNum)))
    {
      entry.blocked = false;
      entry.reason = 1;
    }
    else if (((this.owner.engineDao.getCustomMode() & 0x2) != 0) && (this.owner.blackListDao.contains(entity.phoneNum, 0)))
    {
      entry.blocked = true;
      entry.reason = 2;
    }
    else if (this.owner.sysDao.contains(entity.phoneNum))
    {
      // A number in the system store is blocked unless bit 0x4 is set. Any other number is let
      // through when 0x80 is set, and otherwise blocked unless 0x40 is set.
      entry.blocked = (this.owner.engineDao.getCustomMode() & 0x4) == 0;
      entry.reason = 4;
    }
    else if ((this.owner.engineDao.getCustomMode() & 0x80) != 0)
    {
      entry.blocked = false;
      entry.reason = 128;
    }
    else
    {
      entry.blocked = (this.owner.engineDao.getCustomMode() & 0x40) == 0;
      entry.reason = 64;
    }
    this.owner.pendingQueue.add(entry);
    return entry.blocked;
  }

  @Override
  public final void onMatched(CallLogEntity entity)
  {
    this.owner.deviceController.hangup();
  }
}
