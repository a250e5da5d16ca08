/*
 * Click handler that opens the context menu of the view's list view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewContextMenuListener implements View.OnClickListener
{
  public CallViewContextMenuListener(CallView callView)
  {
    this.view = callView;
  }

  @Override
  public final void onClick(View paramView)
  {
    CallView.peekListView(this.view).showContextMenu();
  }
private CallView view;
}
