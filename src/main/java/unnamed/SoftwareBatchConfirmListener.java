/*
 * Uninstalls a batch of software after confirmation. It first collects the package name of each
 * SoftwareEntity in the list. When local is true the names go to the view's uninstallDirectly.
 * Otherwise they go to BatchUninstallTask with the view's activity context and uninstallObserver.
 * Any exception shows the delete-failure toast, and the dialog closes in every case.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SoftwareBatchListView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SoftwareBatchConfirmListener implements View.OnClickListener
{
  private SoftwareBatchListView view;
  private ArrayList items;
  private boolean local;
  private Dialog dialog;
  
  public SoftwareBatchConfirmListener(SoftwareBatchListView paramSoftwareBatchListView, ArrayList paramArrayList, boolean paramBoolean, Dialog paramDialog)
  {
    this.view = paramSoftwareBatchListView;
    this.items = paramArrayList;
    this.local = paramBoolean;
    this.dialog = paramDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    try
    {
      List<String> pkgNames = new ArrayList<>();
      Iterator localIterator = this.items.iterator();
      // The raw list is cast element by element, and the whole name list is built before either
      // path runs. A single non-SoftwareEntity element therefore throws into the catch, and
      // nothing is uninstalled.
      while (localIterator.hasNext())
      {
        SoftwareEntity entity = (SoftwareEntity)localIterator.next();
        pkgNames.add(entity.getPkgName());
      }
      if (this.local)
      {
        this.view.uninstallDirectly(pkgNames);
      }
      else
      {
        // The activity context is cast to BaseUIActivity; if it is not one, the cast fails and the
        // catch shows the failure toast.
        BatchUninstallTask.startBatchUninstall((BaseUIActivity)SoftwareBatchListView.getActivityContext(this.view), this.view.uninstallObserver, pkgNames);
      }
    }
    catch (Exception localException)
    {
      Toast.makeText(SoftwareBatchListView.getContext(this.view), R.string.hint_delete_fail, Toast.LENGTH_SHORT).show();
    }
    this.dialog.dismiss();
  }
}
