/*
 * Runnable that starts a size computation for a list of entities. It builds an
 * ApplicationManager.SizeTask from the owner's package manager, attaches the listener, and posts
 * message 0 to that task's handler when the list is non-empty. The owner must already be
 * initialized, because its context is read here.
 */
package unnamed;

import com.tencent.tmsecure.service.SizeListener;

import java.util.List;

final class SizeComputeTask
  implements Runnable
{
  private final List entities;
  private final SizeListener listener;
  private ApplicationManager owner;

  SizeComputeTask(ApplicationManager owner, List list, SizeListener listener)
  {
	this.owner = owner;
    this.entities = list;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
	  ApplicationManager.SizeTask sizeTask = new ApplicationManager.SizeTask(owner.context.getPackageManager(), this.entities);
      sizeTask.listener = this.listener;
      // An empty list posts nothing, so the listener is never called.
      if ((sizeTask.entities != null) && (sizeTask.entities.size() != 0))
        sizeTask.handler.sendEmptyMessage(0);
  }
}
