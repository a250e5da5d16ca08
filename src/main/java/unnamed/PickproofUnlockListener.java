/*
 * Checks the password typed on the lock screen and allows at most five failed attempts per day.
 * The stored unlock time marks the day that the stored count belongs to. On first use or on a new
 * day the time is recorded, and a new day also resets the count. A correct password clears the
 * lock flags, cancels the activity's timer and adds the current IMSI to the stored list before
 * finishing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecurepad.R;

public final class PickproofUnlockListener
  implements View.OnClickListener
{
  private PickproofLockActivity activity;

  public PickproofUnlockListener(PickproofLockActivity paramPickproofLockActivity)
  {
    this.activity = paramPickproofLockActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = PickproofLockActivity.getPasswordEdit(activity).getText().toString();
    // Zero means that no unlock time has been recorded yet.
    if (PickproofLockActivity.getSettings(activity).getPickproofUnlockTime() == 0L)
    {
      Long.valueOf(System.currentTimeMillis());
      PickproofLockActivity.getSettings(activity).recordPickproofUnlockTime();
    }
    else if (!PickproofLockActivity.isSameDay(PickproofLockActivity.getSettings(activity).getPickproofUnlockTime()))
    {
      // a new day starts a fresh count of failed attempts
      Long.valueOf(System.currentTimeMillis());
      PickproofLockActivity.getSettings(activity).recordPickproofUnlockTime();
      PickproofLockActivity.getSettings(activity).setPickproofUnlockCount(0);
    }
    int n = PickproofLockActivity.getSettings(activity).getPickproofUnlockCount();
    // Five stored failures block every further check, even with the right password, until a new
    // day resets the count.
    if (n >= 5)
    {
      ToastUtil.showLongResId(PickproofLockActivity.getActivityContext(activity), R.string.pickproof_unlock_maxcount_error);
      return;
    }
    // i is the failure count that this attempt will store if the password is wrong.
    int i = n + 1;
    if (str1.equals(PickproofLockActivity.getSettings(activity).getPickproofPwd()))
    {
      PickproofLockActivity.disableLock(false);
      PickproofLockActivity.disableSimCheck(false);
      if (PickproofLockActivity.getTimer(activity) != null)
      {
        PickproofLockActivity.getTimer(activity).cancel();
        PickproofLockActivity.clearTimer(activity, null);
      }
      PickproofLockActivity.getSettings(activity).setPickproofLock(false);
      String str2 = NetworkUtil.getImsi(activity);
      // With no IMSI, the activity finishes without touching the stored list.
      if (str2 == null)
      {
        activity.finish();
        return;
      }
      String str3 = PickproofLockActivity.getSettings(activity).getPickproofImsi();
      // Stored IMSIs are joined by "|". Because contains is a substring test, an IMSI that is
      // already present is not appended again. Example: stored "A" and current "B" give "A|B".
      if (str3 != null)
      {
        if (!str3.contains(str2))
          str3 = str3 + "|" + str2;
      }
      else
        str3 = str2;
      PickproofLockActivity.getSettings(activity).setPickproofImsi(str3);
      activity.finish();
    }
    else
    {
      PickproofLockActivity.getSettings(activity).setPickproofUnlockCount(i);
      // The first failure shows a plain error; later failures show the tries left. Example: a
      // stored count of 2 makes i = 3, and the message shows 5 - 3 = 2.
      if (i == 1)
        ToastUtil.showLongResId(activity, R.string.pickproof_pasword_error);
      else
        PickproofManager.showMessage(PickproofLockActivity.getActivityContext(activity), String.format(activity.getResources().getString(R.string.pickproof_unlock_count_note), new Object[] { Integer.valueOf(5 - i) }));
    }
  }
}
