/*
 * Click handler that opens SMS sending for the number of the call log item at the position stored
 * in a list view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewSendSmsListener implements View.OnClickListener
{
  public CallViewSendSmsListener(CallView callView)
  {
    this.view = callView;
  }
  private CallView view;

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be an Integer index inside the data list read next.
    int i = ((Integer)CallView.peekListViewFifth(this.view).getTag()).intValue();        
    CallLogItem loginfo =((CallLogItem)CallView.peekDataList(this.view).get(i));        
    SmsSender.sendSms(CallView.peekContext(this.view), loginfo.phoneNum);
  }
}
