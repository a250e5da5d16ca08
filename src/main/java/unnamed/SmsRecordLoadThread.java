/*
 * Background thread that queries the messages for the view's address. It loads them into the
 * record adapter, inserts time separators and then notifies the adapter. The records must be set
 * before insertTimeSeparators runs, since the separators are placed among the loaded records.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordLoadThread extends Thread
{
  private SecureSpaceSMSRecordView view;
  
  public SmsRecordLoadThread(SecureSpaceSMSRecordView paramSecureSpaceSMSRecordView)
  {
    this.view = paramSecureSpaceSMSRecordView;
  }
  
  @Override
  public final void run()
  {
    SecureSpaceSMSRecordView.getRecordAdapter(this.view).setRecords(new MmsQuery("securesmslog", "secure_mms_part").query(this.view.address));
    SecureSpaceSMSRecordView.getRecordAdapter(this.view).insertTimeSeparators();
    SecureSpaceSMSRecordView.getRecordAdapter(this.view).notifyDataSetChanged();
  }
}
