/*
 * Click handler for a running-task row's action button. It finds the row's current index by object
 * identity and passes it to the list view's handleItemClick, so the adapter's list view must be a
 * BootOptimizeView.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BootOptimizeView;

final class BootOptimizeClickListener
  implements View.OnClickListener
{
  private RunningTaskAdapter adapter;
  private SoftwareEntity item;

  BootOptimizeClickListener(RunningTaskAdapter paramRunningTaskAdapter, SoftwareEntity paramSoftwareEntity)
  {
    this.adapter = paramRunningTaskAdapter;
    this.item = paramSoftwareEntity;
  }

  @Override
  public final void onClick(View paramView)
  {
    for (int i = 0; i < this.adapter.mDataList.size(); i++)
    {
      if (this.adapter.mDataList.get(i) == this.item)
        ((BootOptimizeView)this.adapter.listView).handleItemClick(i);
    }
  }
}
