/*
 * Confirm handler that deletes all records through the activity's recordView and then dismisses
 * the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class SecureSpaceSmsRecordConfirmListener
  implements View.OnClickListener
{
  private SecureSpaceSMSRecordActivity activity;
  private Dialog dialog;

  public SecureSpaceSmsRecordConfirmListener(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity, Dialog paramDialog)
  {
    this.activity = paramSecureSpaceSMSRecordActivity;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // recordView is read at click time; if it is null when the button is pressed, this throws
    // NullPointerException and the dialog stays open.
    this.activity.recordView.deleteAllRecords();
    this.dialog.dismiss();
  }
}
