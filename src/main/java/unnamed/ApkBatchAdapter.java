/*
 * Adapts the software list for batch handling of APK entries. Each row gets a visible check box
 * and no right-hand state label. setSelectedPaths replaces the selection in place. initDataSource
 * takes the delete button from the hosting ApkBatchActivity, so the adapter's context must be that
 * activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.ApkBatchActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;

import java.util.List;

public final class ApkBatchAdapter
  extends ApkListAdapter
{
  public ApkBatchAdapter(Context paramContext, BaseUIListView<SoftwareEntity> paramBaseUIListView, List<ListModel<SoftwareEntity>> paramList, boolean paramBoolean, int paramInt)
  {
    // The last two constructor arguments are not passed on; the parent always receives false and
    // 1.
    super(paramContext, paramBaseUIListView, paramList, false, 1);
  }

  @Override
  public final void bindExtra(SoftwareListAdapter.ViewHolder paramViewHolder, SoftwareEntity paramSoftwareEntity)
  {
    super.bindExtra(paramViewHolder, paramSoftwareEntity);
    paramViewHolder.checkBox.setVisibility(View.VISIBLE);
    paramViewHolder.rightState.setVisibility(View.GONE);
    // When the status index is 2, the status text is appended after four spaces to whatever the
    // parent put in the right-hand content.
    if (paramSoftwareEntity.getStatusIndex() == 2)
    {
      paramViewHolder.rightContent.setText(paramViewHolder.rightContent.getText().toString() + "    " + paramSoftwareEntity.getStatusText());
      return;
    }
    paramViewHolder.rightContent.setText(paramViewHolder.rightContent.getText().toString());
  }

  public final void setSelectedPaths(List<String> paths)
  {
    List<String> selected = getSelectedPaths();
    // The identity check matters: if the caller passes the selection list itself, clearing it
    // first would empty the source before addAll copies from it.
    if (selected != paths)
    {
      selected.clear();
      selected.addAll(paths);
    }
  }

  @Override
  public final void initDataSource()
  {
    // The button is looked up only once; later calls keep the cached one.
    if (deleteButton == null)
      deleteButton = ((ApkBatchActivity)mContext).getDeleteButton();
  }

  @Override
  public final void onDataChanged()
  {
  }
}
