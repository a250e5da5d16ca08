/*
 * UpdateCheckCallback posts this task when updates are found. On run, it builds a
 * SoftwareUpdateManager from a MainView context reached through that callback and restarts its
 * check.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;

final class UpdateDialogTask
  implements Runnable
{
  private UpdateCheckCallback owner;

  UpdateDialogTask(UpdateCheckCallback paramUpdateCheckCallback)
  {
    this.owner = paramUpdateCheckCallback;
  }

  @Override
  public final void run()
  {
    SoftwareUpdateManager localSoftwareUpdateManager = new SoftwareUpdateManager(MainView.getUpdateManagerContext(this.owner.mainView));
    localSoftwareUpdateManager.restartCheck();
  }
}
