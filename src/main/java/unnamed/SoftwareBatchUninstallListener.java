/*
 * On click, starts a batch uninstall of the given list through BatchUninstallTask, with the view's
 * uninstall activity cast to BaseUIActivity and its uninstallObserver, then dismisses the dialog.
 * There is no try block, so an exception leaves onClick before the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SoftwareBatchListView;

import java.util.List;

public final class SoftwareBatchUninstallListener implements View.OnClickListener
{
  private SoftwareBatchListView view;
  private List items;
  private Dialog dialog;
  
  public SoftwareBatchUninstallListener(SoftwareBatchListView paramSoftwareBatchListView, List paramList, Dialog paramDialog)
  {
    this.view = paramSoftwareBatchListView;
    this.items = paramList;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    BatchUninstallTask.startBatchUninstall((BaseUIActivity)SoftwareBatchListView.getUninstallActivity(this.view), this.view.uninstallObserver, this.items);
    this.dialog.dismiss();
  }
}
