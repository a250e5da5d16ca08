/*
 * Starts dragging an item of the second grid on a long press, but only in MainView's edit mode.
 * The item's model comes from the second grid's adapter, and the second drag helper builds its
 * floating copy. That copy is added to the shared drag layout at an offset cached in MainView, and
 * then drag mode starts and the grid redraws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.view.MainView;

public final class SecondGridLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  private MainView mainView;

  public SecondGridLongClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (MainView.isEditMode(this.mainView))
    {
      // 1 names the second grid as the drag source for the shared drag manager.
      MainView.getDragManager(this.mainView).setCurrentListView(1);
      DesktopAdapter.FunctionModel localFunctionModel = (DesktopAdapter.FunctionModel)MainView.getSecondGridAdapter(this.mainView).getDataList().get(paramInt);
      View localView = MainView.getSecondDragHelper(this.mainView).createSelectedView(localFunctionModel.getImageResId(), localFunctionModel.getTextResId(), paramView, paramInt);
      // The horizontal offset field is shared with the first grid, so whichever grid drags first
      // computes it.
      if (MainView.getDragX(this.mainView) == -1)
        MainView.setDragX(this.mainView, DipToPxUtil.dip2px(MainView.getSecondDragContext(this.mainView), 10.0F));
      if (MainView.getSecondDragY(this.mainView) == -1)
      {
        BaseUIActivity localBaseUIActivity = (BaseUIActivity)MainView.getSecondDragActivity(this.mainView);
        MainView localMainView = this.mainView;
        int i = localBaseUIActivity.getTitleBarHeight();
        // Uses the same sum as the first grid's vertical offset, still based on the first grid
        // view's top, but without the drag manager's offset, and caches it in a separate field.
        MainView.setSecondDragY(localMainView, localBaseUIActivity.getInfoBarHeight() + i + MainView.getFirstGridView(this.mainView).getTop() + MainView.getGridHeightView(this.mainView).getHeight());
      }
      int j = MainView.getDragX(this.mainView) + paramView.getLeft();
      int k = MainView.getSecondDragY(this.mainView) + paramView.getTop();
      MainView.getDragLayout(this.mainView).addView(localView, MainView.getDragManager(this.mainView).getWindowParams(j, k));
      MainView.getSecondDragHelper(this.mainView).startDragMode(paramInt);
      MainView.getSecondGridAdapter(this.mainView).notifyDataSetChanged();
    }
    // Returning true consumes the long press whether or not a drag started.
    return true;
  }
}
