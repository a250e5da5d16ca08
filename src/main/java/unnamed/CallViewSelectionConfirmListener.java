/*
 * Confirms the removal of selected call log rows. Selected positions are turned into log items, in
 * mode 0 one per row and in other modes all the children of each grouped row. The logs are removed
 * with the stored action type, message 0 is sent, and the selection and dialog are cleared.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallViewSelectionConfirmListener implements View.OnClickListener
{
  public CallViewSelectionConfirmListener(CallView callView, List list, int paramInt, Handler paramHandler, Dialog paramDialog)
  {
    this.view = callView;
    this.selectedPositions = list;
    this.actionType= paramInt;
    this.handler= paramHandler;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    List<CallLogItem> localList = new ArrayList<CallLogItem>();
    // The count from this adapter is the upper bound for the selected positions. For a count of 5
    // and positions [1, 4, 7], only 1 and 4 are used.
    int i = CallView.peekAdapterSecond(this.view).getCount();
    if (CallView.peekMode(this.view)==0)
    {
    	for (Iterator localIterator2 =this.selectedPositions.iterator();localIterator2.hasNext();){
    		Integer localInteger2 = (Integer)localIterator2.next();
        // Comparing with count minus 1 drops positions that point past the adapter's end.
        if (localInteger2 <= i - 1)
          localList.add((CallLogItem)CallView.peekAdapterThird(this.view).getItem(localInteger2.intValue()));
      }
    } else {
        for (Iterator localIterator1 = this.selectedPositions.iterator(); localIterator1.hasNext(); ){
      	  Integer localInteger1 = (Integer)localIterator1.next();
        if (localInteger1 <= i - 1)
          localList.addAll(((GroupedCallLog) CallView.peekAdapterFourth(this.view).getItem(localInteger1.intValue())).getChildren());
      }
    }
    CallView.peekRecordManager(this.view).removeLogs(actionType, localList);
    // Message 0 is sent before the selection is reset, and it runs later on the handler's thread.
    handler.sendEmptyMessage(0);
    CallView.resetSelection(this.view);
    this.dialog.dismiss();
  }
  private CallView view;
  /**
   * Integer adapter positions picked by the user.
   */
  private List selectedPositions;
  /**
   * Passed through to removeLogs unchanged.
   */
  private int actionType;
  private Handler handler;
  private Dialog dialog;
}
