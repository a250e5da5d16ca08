/*
 * Click handler that refreshes the first view in the setting activity's view list. Index 0 must
 * exist and be a PickproofSetView, or the get or the cast throws.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofSettingActivity;
import com.tencent.qqpimsecure.view.PickproofSetView;

public final class PickproofSetRefreshListener
  implements View.OnClickListener
{
  private PickproofSettingActivity activity;

  public PickproofSetRefreshListener(PickproofSettingActivity paramPickproofSettingActivity)
  {
    this.activity = paramPickproofSettingActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((PickproofSetView)PickproofSettingActivity.getViewList(activity).get(0)).refresh();
  }
}
