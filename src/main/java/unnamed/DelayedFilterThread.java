/*
 * Runs the incoming-call handlers for one ringing call on its own thread, in list order. Each
 * handler tests the call, and a match triggers onMatched, which is where the list filters hang up.
 * Every handler tested gets onResult, and the first match ends the walk. Exceptions end the run
 * silently.
 */
package unnamed;

import com.tencent.tmsecure.entity.CallLogEntity;

import java.util.Iterator;
import java.util.List;

final class DelayedFilterThread extends Thread
{
  private final List<CallbackDispatcher.FilterHandler<CallLogEntity>> filters;
  private final CallLogEntity entity;
  private CallLogFilter owner;

  DelayedFilterThread(CallLogFilter owner, List<CallbackDispatcher.FilterHandler<CallLogEntity>> filters, CallLogEntity entity)
  {
    this.owner = owner;
    this.filters = filters;
    this.entity = entity;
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
        boolean matched = filter.matches(this.entity);
        if (matched)
          filter.onMatched(this.entity);
        filter.onResult(matched, this.entity);
        if (matched)
          return;
      }
    }
    catch (Exception e)
    {
    }
  }
}
