/*
 * Click listener whose only action is to dismiss its dialog. The view given to the constructor is
 * discarded.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;

public final class SecureSettingDismissListener implements View.OnClickListener
{
  private Dialog dialog;
  
  public SecureSettingDismissListener(SecureSettingView view, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
