/*
 * Click handler that shows or masks the lock screen's password text according to the activity's
 * check box.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;

public final class PickproofShowPasswordListener
  implements View.OnClickListener
{
  private PickproofLockActivity activity;

  public PickproofShowPasswordListener(PickproofLockActivity paramPickproofLockActivity)
  {
    this.activity = paramPickproofLockActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The box is read on each click. When it is checked, HideReturnsTransformationMethod shows the
    // characters as typed; otherwise PasswordTransformationMethod masks them again.
    if (PickproofLockActivity.getCheckBox(activity).getChecked())
    {
      PickproofLockActivity.getPasswordEdit(activity).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      return;
    }
    PickproofLockActivity.getPasswordEdit(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
  }
}
