/*
 * Performs one sync off the UI thread and reports to the view's handler: type 2000 uploads and
 * 2001 downloads. Then the syncing flag is cleared, and 3002 with the type is posted on success or
 * 3003 with the result otherwise.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.BWContactView;

public final class BWContactSyncThread extends Thread
{
  private int syncType;
  private BWContactView contactView;

  public BWContactSyncThread(BWContactView contactView, int syncType)
  {
      this.contactView = contactView;
      this.syncType = syncType;
  }

  @Override
  public final void run()
  {
      // Any other type skips both calls and is reported as USER_CANCEL.
      SyncController.SyncResult result = SyncController.SyncResult.USER_CANCEL;
      if (2000 == syncType)
          result = BWContactView.getSyncAdapter(contactView).upload();

      else if (2001 == syncType)
          result = BWContactView.getSyncAdapter(contactView).download();
      
      // Clearing the flag before posting ends BWContactProgressThread's loop, so its 3001 updates
      // stop.
      BWContactView.resetSyncing(contactView, false);
      if (result == SyncController.SyncResult.SUCCEED)
      {
          // The lists' last backup time is recorded only after a successful upload.
          if (syncType == 2000)
              BWContactView.getSettings(contactView).setSyncBackupContactlistTime(System.currentTimeMillis());

          Message message = BWContactView.getHandler(contactView).obtainMessage(3002, Integer.valueOf(syncType));
          BWContactView.getHandler(contactView).sendMessage(message);
      }
      else
      {
          Message message = BWContactView.getHandler(contactView).obtainMessage(3003, result);
          BWContactView.getHandler(contactView).sendMessage(message);
      }

  }
}
