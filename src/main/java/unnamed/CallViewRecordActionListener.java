/*
 * Click handler that asks to block the number of a call log item. The item's position is read from
 * a list view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewRecordActionListener implements View.OnClickListener
{
  public CallViewRecordActionListener(CallView callView)
  {
    this.view = callView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be an Integer index inside the data list read next.
    int i = ((Integer)CallView.peekListViewThird(this.view).getTag()).intValue();
    CallLogItem localETongMessageItem = (CallLogItem)CallView.peekDataListFifth(this.view).get(i);
    // The block period starts at the call's date in milliseconds and uses code 13, passed as it
    // stands.
    CallLogRequest.BlockPeriod localBlockPeriod = new CallLogRequest.BlockPeriod(true, localETongMessageItem.getDate().getTime(), 13);
    ContactDialogManager localETongDialogManager = CallView.peekRecordManager(this.view);
    String str1 = localETongMessageItem.getName();
    String str2 = localETongMessageItem.phoneNum;
    ResultCallback localBlockCallback = CallView.peekCallback(this.view);
    // Type 0 and the trailing true match the block action for menu code 9.
    localETongDialogManager.confirmBlockNumber(str1, str2, 0, localBlockPeriod, localBlockCallback, true);
  }
  private CallView view;
}
