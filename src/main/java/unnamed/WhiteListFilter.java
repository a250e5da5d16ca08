/*
 * White-list mode handler: any number missing from the white list is blocked and hung up. Every
 * verdict is queued for the call-log pass and reported to listeners as the last result. Example:
 * an unknown number gives blocked true, so the chain stops here after the hang-up.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class WhiteListFilter
  implements CallbackDispatcher.FilterHandler<CallLogEntity>
{
  private CallLogFilter owner;

  WhiteListFilter(CallLogFilter owner)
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
    entry.listType = 2;
    entry.blocked = (!this.owner.whiteListDao.contains(entity.phoneNum));
    entry.entity = entity;
    this.owner.pendingQueue.add(entry);
    return entry.blocked;
  }

  @Override
  public final void onMatched(CallLogEntity entity)
  {
    this.owner.deviceController.hangup();
  }
}
