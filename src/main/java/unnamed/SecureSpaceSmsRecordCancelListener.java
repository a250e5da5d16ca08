/*
 * Click handler that only dismisses its dialog; the record activity passed to the constructor is
 * not stored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class SecureSpaceSmsRecordCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  public SecureSpaceSmsRecordCancelListener(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
