/*
 * Runnable started on a new thread by SmsDialogueHandler for code 0. It calls loadRecords on the
 * handler's view from that background thread.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

final class SmsDialogueRefreshTask
  implements Runnable
{
  private SmsDialogueHandler handler;
  
  SmsDialogueRefreshTask(SmsDialogueHandler handler){
	  this.handler = handler;
  }

  @Override
  public final void run()
  {
    SecureSmsDialogueModeView.loadRecords(this.handler.view);
  }
}
