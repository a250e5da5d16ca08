/*
 * Runs the call-log handlers for one pending entry on its own thread, in list order. Each handler
 * is asked to match, and a match triggers onMatched. Every handler tested gets onResult, and the
 * first match stops the walk. Any exception ends the run silently, so the handlers after it are
 * skipped.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;

import java.util.Iterator;
import java.util.List;

final class CallLogFilterThread extends Thread
{
  private final List<CallbackDispatcher.FilterHandler<FilterEntry<CallLogEntity>>> filters;
  private final FilterEntry<CallLogEntity> entry;
  private CallLogFilter owner;

  CallLogFilterThread(CallLogFilter owner, List<CallbackDispatcher.FilterHandler<FilterEntry<CallLogEntity>>> filters, FilterEntry<CallLogEntity> entry)
  {
    this.owner = owner;
    this.filters = filters;
    this.entry = entry;
  }

  @Override
  public final void run()
  {
    try
    {
      // the first matching filter ends the chain
      Iterator iterator = this.filters.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        CallbackDispatcher.FilterHandler filter = (CallbackDispatcher.FilterHandler)iterator.next();
        boolean matched = filter.matches(this.entry);
        if (matched)
          filter.onMatched(this.entry);
        filter.onResult(matched, this.entry);
        if (matched)
          return;
      }
    }
    catch (Exception e)
    {
    }
  }
}
