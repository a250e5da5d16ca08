/*
 * On a click, opens SysSettingActivity. An empty Intent gets its target class set against a
 * context from MainView and is started from MainView's activity; the clicked view is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SysSettingActivity;
import com.tencent.qqpimsecure.view.MainView;

public final class SysSettingClickListener
  implements View.OnClickListener
{
  private MainView mainView;

  public SysSettingClickListener(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(MainView.getSysSettingContext(this.mainView), SysSettingActivity.class);
    MainView.getSysSettingActivity(this.mainView).startActivity(localIntent);
  }
}
