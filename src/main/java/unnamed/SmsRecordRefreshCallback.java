/*
 * ResultCallback that ignores the result object and calls refreshRecords on the view it was built
 * with each time a result arrives.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordRefreshCallback implements ResultCallback
{
  private SecureSpaceSMSRecordView view;
  
  public SmsRecordRefreshCallback(SecureSpaceSMSRecordView paramSecureSpaceSMSRecordView) {
	this.view = paramSecureSpaceSMSRecordView;  
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    this.view.refreshRecords();
  }
}
