/*
 * Posts message 3001 with the sync type to the view's handler once a second while the view reports
 * a sync in progress, driving the progress updates in BWContactMessageHandler.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.BWContactView;

public final class BWContactProgressThread extends Thread
{
  private int syncType;
  private BWContactView contactView;

  public BWContactProgressThread(BWContactView contactView, int syncType)
  {
      this.contactView = contactView;
      this.syncType = syncType;
  }

  @Override
  public final void run()
  {
      while(BWContactView.getSyncing(contactView)) {
          try 
          {
              Message message = BWContactView.getHandler(contactView).obtainMessage(3001, Integer.valueOf(syncType));
              BWContactView.getHandler(contactView).sendMessage(message);
              Thread.sleep(1000L);
          }
          catch (Exception e)
          {
             // An exception, an interrupted sleep included, is logged and polling goes on; only
             // the syncing flag, cleared by BWContactSyncThread, ends the loop.
             Logger.logError(BWContactView.getTag(contactView), e);
          }
      }
  }
}
