/*
 * Drives loading of the dialogue-mode list in three steps. Code 0 opens a progress dialog and
 * starts a thread that calls the view's loadRecords. Code 2 updates the activity's navigation
 * messages and shows either the record list or an empty hint. It then refreshes the list data and
 * posts code 1 through view.handler, which closes the progress dialog. The view field is
 * package-visible so SmsDialogueRefreshTask can reach the view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;
import com.tencent.qqpimsecurepad.R;

public final class SmsDialogueHandler extends Handler
{
  final SecureSmsDialogueModeView view;
  
  public SmsDialogueHandler(SecureSmsDialogueModeView paramSecureSmsDialogueModeView)
  {
    this.view = paramSecureSmsDialogueModeView;
  }
  
  // 0: start loading in background, 1: hide the progress dialog, 2: loading finished
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      SecureSmsDialogueModeView.showProgressDialog(this.view);
      // The new thread is stored on the view before it starts, so the view keeps a reference to
      // the running load.
      SecureSmsDialogueModeView.setLoadThread(this.view, new Thread(new SmsDialogueRefreshTask(this)));
      SecureSmsDialogueModeView.getLoadThread(this.view).start();
      return;
    case 1: 
      // The null and isShowing checks let code 1 arrive safely when no progress dialog was created
      // or it is already closed.
      if ((SecureSmsDialogueModeView.getProgressDialog(this.view) != null) && (SecureSmsDialogueModeView.getProgressDialog(this.view).isShowing())) {
        SecureSmsDialogueModeView.getProgressDialog(this.view).dismiss();
      }
      return;
    case 2: 
      ((SecureSpaceActivity)SecureSmsDialogueModeView.getContext(this.view)).updateNavigationMessages();
      if (SecureSmsDialogueModeView.getRecordList(this.view).size() > 0)
      {
        SecureSmsDialogueModeView.showRecordList(this.view);
      }
      else
      {
        SecureSmsDialogueModeView.showEmptyHint(this.view, R.string.not_sms_secure_record);
      }
      this.view.refreshListData();
      // Posting code 1 defers closing the progress dialog until after the list has been switched
      // and refreshed.
      this.view.handler.sendEmptyMessage(1);
      return;
    default: 
      return;
    }
  }
}
