/*
 * Handler that refreshes the record activity's view on message 0 and ignores every other what
 * value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SecureSpaceSmsRecordHandler extends Handler
{
  private SecureSpaceSMSRecordActivity activity;

  public SecureSpaceSmsRecordHandler(SecureSpaceSMSRecordActivity paramSecureSpaceSMSRecordActivity)
  {
    this.activity = paramSecureSpaceSMSRecordActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Every value except 0 returns here; case 0 falls out of the switch to the check below.
    default:
      return;
    case 0:
    }
    // getMainView is called with the activity's inflater, and the refresh happens only if it
    // returns a SecureSpaceSMSRecordView.
    if ((this.activity.getMainView(SecureSpaceSMSRecordActivity.getInflater(this.activity)) instanceof SecureSpaceSMSRecordView))
      this.activity.refreshRecordView();
  }
}
