/*
 * Keeps the batch list view in step with package removals. It takes the package name from the
 * intent data, drops a matching entity from the view's full list and from its selected list, and
 * then asks the view's handler to redraw with message 2.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.view.SoftwareBatchListView;

/**
 * Removes uninstalled packages from the batch list view.
 */
public final class SoftwareBatchRemovedReceiver extends BroadcastReceiver
{
  private SoftwareBatchListView view;
  
  public SoftwareBatchRemovedReceiver(SoftwareBatchListView paramSoftwareBatchListView)
  {
    this.view = paramSoftwareBatchListView;
  }
  
  @Override
  public final void onReceive(Context context, Intent paramIntent)
  {
    // Only package removals are handled; a null intent or any other action leaves both lists
    // untouched.
    if ((paramIntent != null) && (paramIntent.getAction().equals("android.intent.action.PACKAGE_REMOVED")))
    {
      // "package:com.example.app" becomes "com.example.app".
      String str = paramIntent.getDataString();
      if (str.contains("package:")) {
        str = str.replace("package:", "");
      }
      SoftwareEntity localSoftwareEntity = new SoftwareEntity();
      localSoftwareEntity.setPkgName(str);
      // Matching relies on SoftwareEntity equality for an entity with only the name set. The main
      // list is shared with My software, whose receiver may have removed the package already, so
      // message 2 is always sent.
      SoftwareBatchListView.getSoftwareList(this.view).remove(localSoftwareEntity);
      // The selected list is cleaned as well, so the selection does not keep a package that was
      // just removed from the list.
      SoftwareBatchListView.getSelectedList(this.view).remove(localSoftwareEntity);
      this.view.handler.sendEmptyMessage(2);
    }
  }
}
