/*
 * Click handler that dials the phone number of the call log item whose position is stored as a
 * list view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewDialListener implements View.OnClickListener
{
  public CallViewDialListener(CallView callView)
  {
    this.view = callView;
  }
  private CallView view;

  @Override
  public final void onClick(View paramView)
  {
	    // The tag must be an Integer inside the range of the data list read on the next line.
	    int i = ((Integer)CallView.peekListViewFourth(this.view).getTag()).intValue();
	    NetworkUtil.dial(((CallLogItem)CallView.peekDataListSixth(this.view).get(i)).phoneNum);
  }
}
