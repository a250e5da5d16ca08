/*
 * Turns message codes into widget changes on a SoftwareCategoryDetailListView and reaches every
 * widget through that view's static accessors. Because the handler is built with the no-argument
 * Handler constructor, messages run on the thread that created it. Codes 3 and 4 add or remove the
 * list footer. Code 4 then shows the list by posting code 0 through the handler the view returns,
 * so the layout change happens in a later message. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qqpimsecure.view.SoftwareCategoryDetailListView;

public final class CategoryDetailHandler extends Handler
{
  private SoftwareCategoryDetailListView view;
  
  public CategoryDetailHandler(SoftwareCategoryDetailListView paramSoftwareCategoryDetailListView)
  {
    this.view = paramSoftwareCategoryDetailListView;
  }
  
  // 0-2 switch between the three layouts, 3 removes the list footer, 4 adds it back
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      // Cases 0 to 2 each leave exactly one of the three layouts visible.
      SoftwareCategoryDetailListView.getListLayout(this.view).setVisibility(View.VISIBLE);
      SoftwareCategoryDetailListView.getLoadingLayout(this.view).setVisibility(View.GONE);
      SoftwareCategoryDetailListView.getErrorLayout(this.view).setVisibility(View.GONE);
      return;
    case 1: 
      SoftwareCategoryDetailListView.getLoadingLayout(this.view).setVisibility(View.VISIBLE);
      SoftwareCategoryDetailListView.getListLayout(this.view).setVisibility(View.GONE);
      SoftwareCategoryDetailListView.getErrorLayout(this.view).setVisibility(View.GONE);
      return;
    case 2: 
      SoftwareCategoryDetailListView.getErrorLayout(this.view).setVisibility(View.VISIBLE);
      SoftwareCategoryDetailListView.getLoadingLayout(this.view).setVisibility(View.GONE);
      SoftwareCategoryDetailListView.getListLayout(this.view).setVisibility(View.GONE);
      return;
    case 3: 
      SoftwareCategoryDetailListView.getLoadMoreView(this.view).setVisibility(View.GONE);
      SoftwareCategoryDetailListView.getDetailListView(this.view).removeFooterView(SoftwareCategoryDetailListView.getFooterView(this.view));
      return;
    case 4: 
      Logger.debug("data", SoftwareCategoryDetailListView.getDataInfo(this.view));
      // The footer is shown and the list layout is requested only when category data exists. With
      // null data only the debug log runs, and whichever layout is visible stays visible.
      if (SoftwareCategoryDetailListView.getCategoryData(this.view) != null)
      {
        SoftwareCategoryDetailListView.getMoreView(this.view).setVisibility(View.VISIBLE);
        SoftwareCategoryDetailListView.getSoftwareListView(this.view).addFooterView(SoftwareCategoryDetailListView.getListFooter(this.view));
        // This posts code 0 instead of setting the layouts here, which defers the switch to the
        // list layout until after this message returns.
        SoftwareCategoryDetailListView.getHandler(this.view).sendEmptyMessage(0);
      }
      return;
    default: 
      return;
    }
  }
}
