/*
 * Dismisses its dialog on click and does nothing else. The SoftwareBatchListView passed in is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SoftwareBatchListView;

public final class SoftwareBatchDismissListener implements View.OnClickListener
{
  private Dialog dialog;
  
  public SoftwareBatchDismissListener(SoftwareBatchListView paramSoftwareBatchListView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
