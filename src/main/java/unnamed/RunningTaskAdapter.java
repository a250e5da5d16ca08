/*
 * Shows running tasks with their memory size and an action button. A click goes through
 * BootOptimizeClickListener to the boot-optimize list view, and the button image depends on
 * whether the entry is installed.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class RunningTaskAdapter
  extends AppListAdapter
{
  public RunningTaskAdapter(Context paramContext, BaseUIListView<SoftwareEntity> paramBaseUIListView, List<ListModel<SoftwareEntity>> paramList, int paramInt)
  {
    super(paramContext, paramBaseUIListView, paramList, false, 2);
  }

  @Override
  public final void bindExtra(SoftwareListAdapter.ViewHolder paramViewHolder, SoftwareEntity paramSoftwareEntity)
  {
    super.bindExtra(paramViewHolder, paramSoftwareEntity);
    // Fixes the left text to 120 dp in pixels, rounded: at density 1.5 this is 180.5, which gives
    // 180.
    paramViewHolder.leftContent.setWidth((int)(this.mContext.getResources().getDisplayMetrics().density * 120.0F + 0.5F));
    paramViewHolder.leftContent.setText(this.mContext.getText(R.string.ram_of_running_task) + formatSize((int)paramSoftwareEntity.getSize()));
    // Clears the right-hand text the parent filled in.
    paramViewHolder.rightContent.setText("");
    paramViewHolder.actionButton.setOnClickListener(new BootOptimizeClickListener(this, paramSoftwareEntity));
    if (paramSoftwareEntity.isInstalled())
    {
      paramViewHolder.actionButton.setBackgroundResource(R.drawable.list_button_ban);
      return;
    }
    paramViewHolder.actionButton.setBackgroundResource(R.drawable.list_button_allow);
  }
}
