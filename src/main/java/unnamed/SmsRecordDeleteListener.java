/*
 * Keeps a list position fixed at construction. On click, it asks the SecureSpaceSMSRecordView to
 * restore the message at that position and then dismisses the dialog. If the list changes before
 * the click, the same index may point at a different message.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordDeleteListener implements View.OnClickListener
{
  private SecureSpaceSMSRecordView view;
  private int position;
  private Dialog dialog;
  
  public SmsRecordDeleteListener(SecureSpaceSMSRecordView paramSecureSpaceSMSRecordView, int paramInt, Dialog paramDialog)
  {
    this.view = paramSecureSpaceSMSRecordView;
    this.position = paramInt;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.view.restoreMessage(this.position);
    this.dialog.dismiss();
  }
}
