package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;

/**
 * Keeps no owner; the decision depends on the entry alone.
 */
final class UnmatchedFilter extends CallbackDispatcher.SimpleFilterHandler<FilterEntry<CallLogEntity>>
{
  UnmatchedFilter(CallLogFilter owner)
  {
  }

  // Ends the chain unless the number matched no list in list priority or custom mode.
  @Override
  public final boolean matches(FilterEntry<CallLogEntity> entry)
  {
    boolean listMode = (entry.listType == 0) || (entry.listType == 3);
    return !(listMode && (entry.reason == 64));
  }

  @Override
  public final void onMatched(FilterEntry<CallLogEntity> entry)
  {
  }
}
