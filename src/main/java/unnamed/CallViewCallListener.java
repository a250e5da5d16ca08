/*
 * Click handler that asks the record manager to confirm deleting one call log entry. The entry is
 * the one at the position stored as the list view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewCallListener implements View.OnClickListener
{
  public CallViewCallListener(CallView callView)
  {
    this.view = callView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag has to hold an Integer index into the data list this view exposes.
    int i = ((Integer)CallView.peekListViewSecond(this.view).getTag()).intValue();
    CallLogItem localETongMessageItem1 = (CallLogItem)CallView.peekDataListFourth(this.view).get(i);
    ContactDialogManager localETongDialogManager3 = CallView.peekRecordManager(this.view);
    int j = localETongMessageItem1.getId();
    ResultCallback localBlockCallback3 = CallView.peekCallback(this.view);
    // The view's shared callback is passed along, so it runs when the delete completes.
    localETongDialogManager3.confirmDeleteLog(1, j, localBlockCallback3);
  }
private CallView view;
}
