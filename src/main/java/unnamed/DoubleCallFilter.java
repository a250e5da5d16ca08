/*
 * Call-log handler that works only while the double-call state is on. It matches short calls to
 * numbers longer than two characters and reports them to listeners, using the entry's blocked flag
 * and the call type as info. It never changes either log.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class DoubleCallFilter extends CallbackDispatcher.SimpleFilterHandler<FilterEntry<CallLogEntity>>
{
  private CallLogFilter owner;

  DoubleCallFilter(CallLogFilter owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean matches(FilterEntry<CallLogEntity> entry)
  {
    CallLogEntity call = (CallLogEntity)entry.entity;
    String phoneNum = call.phoneNum;
    if ((this.owner.engineDao.getDoublecallState()) && (phoneNum != null) && (phoneNum.length() > 2))
    {
      // the expected call type depends on whether the HTC launcher is installed
      boolean typeMatches = this.owner.htcLauncher ? (call.type != 2) : (call.type == 1);
      return typeMatches & (call.duration <= 5L);
    }
    return false;
  }

  @Override
  public final void onMatched(FilterEntry<CallLogEntity> entry)
  {
    this.owner.lastResult = new FilterResultEntity();
    this.owner.lastResult.category = 2;
    this.owner.lastResult.type = 2;
    this.owner.lastResult.entity = ((CallLogEntity)entry.entity);
    this.owner.lastResult.blocked = entry.blocked;
    this.owner.lastResult.info = ((CallLogEntity)entry.entity).type;
    this.owner.lastResult.tag = null;
    this.owner.onCallBack(2, 2, this.owner.converter.convert((CallLogEntity)entry.entity), entry.blocked, ((CallLogEntity)entry.entity).type, null);
  }
}
