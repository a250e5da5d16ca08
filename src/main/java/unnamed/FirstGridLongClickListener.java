/*
 * Starts dragging an item of the first grid on a long press, but only while MainView is in edit
 * mode. The pressed item's model comes from the first grid's adapter, and the drag helper builds a
 * floating copy of it. That copy goes into the drag layout at an offset computed once and cached
 * in MainView. Drag mode then starts and the grid redraws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.view.MainView;

public final class FirstGridLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  private MainView mainView;

  public FirstGridLongClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (MainView.isEditMode(this.mainView))
    {
      // 0 names the first grid as the drag source for the drag manager that both grids share; the
      // second grid's listener passes 1.
      MainView.getDragManager(this.mainView).setCurrentListView(0);
      DesktopAdapter.FunctionModel localFunctionModel = (DesktopAdapter.FunctionModel)MainView.getFirstGridAdapter(this.mainView).getDataList().get(paramInt);
      View localView = MainView.getDragHelper(this.mainView).createSelectedView(localFunctionModel.getImageResId(), localFunctionModel.getTextResId(), paramView, paramInt);
      // -1 means no horizontal offset has been computed yet, so it is worked out on the first drag
      // and reused after that, e.g. 10dp becomes about 20px on a density-2 screen.
      if (MainView.getDragX(this.mainView) == -1)
        MainView.setDragX(this.mainView, DipToPxUtil.dip2px(MainView.getDragContext(this.mainView), 10.0F));
      if (MainView.getDragY(this.mainView) == -1)
      {
        BaseUIActivity localBaseUIActivity = (BaseUIActivity)MainView.getDragActivity(this.mainView);
        MainView localMainView = this.mainView;
        int i = localBaseUIActivity.getTitleBarHeight();
        // The vertical offset sums the title bar, info bar, first grid top, grid-height view
        // height and drag manager offset, e.g. 50 + 30 + 100 + 20 + 0 = 200.
        MainView.setDragY(localMainView, localBaseUIActivity.getInfoBarHeight() + i + MainView.getFirstGridView(this.mainView).getTop() + MainView.getGridHeightView(this.mainView).getHeight() + MainView.getDragManager(this.mainView).getOffsetY());
      }
      int j = MainView.getDragX(this.mainView) + paramView.getLeft();
      int k = MainView.getDragY(this.mainView) + paramView.getTop();
      MainView.getDragLayout(this.mainView).addView(localView, MainView.getDragManager(this.mainView).getWindowParams(j, k));
      MainView.getDragHelper(this.mainView).startDragMode(paramInt);
      MainView.getFirstGridAdapter(this.mainView).notifyDataSetChanged();
    }
    // Returning true consumes the long press even outside edit mode, so no item click follows it.
    return true;
  }
}
