/*
 * Handles a click in the per-number context menu of the phone number list. The target number comes
 * from the view's selected position and the action from the clicked menu row's event code: 2
 * deletes it, 3 opens the edit dialog, 4 dials its number and 5 sends an SMS to it. Out-of-range
 * positions and null items just dismiss the menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;

public final class PhoneNumContextMenuListener
  implements AdapterView.OnItemClickListener
{
  private ContextMenuDialog menuDialog;
  private IPNOCallPhoneNumView view;

  public PhoneNumContextMenuListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, ContextMenuDialog paramContextMenuDialog)
  {
    this.view = paramIPNOCallPhoneNumView;
    this.menuDialog = paramContextMenuDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Read from the view rather than from paramInt, which only picks the menu row.
    int i = IPNOCallPhoneNumView.getSelectedPosition(this.view);
    if ((i >= 0) && (i <= this.view.getNumberAdapter().getCount()))
    {
      if (this.view.getNumberAdapter().getItem(i) == null)
      {
        this.menuDialog.dismiss();
      }
      else
      {
        NamePair localNamePair = (NamePair)this.view.getNumberAdapter().getItem(i);
        // Event codes not listed below perform no action, and the menu still closes.
        switch (this.menuDialog.getItem(paramInt).eventCode)
        {
        case 2:
          IPNOCallPhoneNumView.deleteNumber(this.view, localNamePair);
          break;
        case 3:
          IPNOCallPhoneNumView.showEditNumberDialog(this.view, localNamePair);
          break;
        case 4:
          NetworkUtil.dial(localNamePair.second);
          break;
        case 5:
          SmsSender.sendSms(IPNOCallPhoneNumView.getContext3(this.view), localNamePair.second);
          break;
        default:
          break;
        }
        // Closes the menu after the chosen action, including any dialog it opened.
        this.menuDialog.dismiss();
      }
    }
    else
    {
      this.menuDialog.dismiss();
    }
  }
}
