/*
 * Click listener that only dismisses its dialog. The SecureSpaceSMSRecordView passed to the
 * constructor is not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordDismissListener implements View.OnClickListener
{
  private Dialog dialog;
  
  public SmsRecordDismissListener(SecureSpaceSMSRecordView paramSecureSpaceSMSRecordView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
