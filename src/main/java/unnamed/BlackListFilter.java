/*
 * Black-list mode handler for incoming calls: a number found in the black list is a match, which
 * hangs up the call. Every check is queued on the owner so the call-log pass can finish it later.
 * Whether it matched or not, the verdict is stored as the owner's last result and sent to
 * listeners.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class BlackListFilter
  implements CallbackDispatcher.FilterHandler<CallLogEntity>
{
  private CallLogFilter owner;

  BlackListFilter(CallLogFilter owner)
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
    entry.listType = 1;
    entry.blocked = this.owner.blackListDao.contains(entity.phoneNum, 0);
    this.owner.pendingQueue.add(entry);
    return entry.blocked;
  }

  @Override
  public final void onMatched(CallLogEntity entity)
  {
    this.owner.deviceController.hangup();
  }
}
