/*
 * On a click, opens MarketActivity with an Intent built from MainView's market context and started
 * from MainView's market activity. The clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class MarketClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public MarketClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(MainView.getMarketContext(this.mainView), MarketActivity.class);
    MainView.getMarketActivity(this.mainView).startActivity(localIntent);
  }
}
