/*
 * Handles a click in the phone number list's add menu: event code 0 opens the manual add dialog,
 * and any other code is passed to startContactSelect. The menu is dismissed afterwards in every
 * case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;

public final class PhoneNumItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ContextMenuDialog menuDialog;
  private IPNOCallPhoneNumView view;

  public PhoneNumItemClickListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, ContextMenuDialog paramContextMenuDialog)
  {
    this.view = paramIPNOCallPhoneNumView;
    this.menuDialog = paramContextMenuDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ContextMenuModel localContextMenuModel = this.menuDialog.getItem(paramInt);
    // A null menu model skips both actions but still reaches the dismiss.
    if (localContextMenuModel != null)
    {
      if (localContextMenuModel.eventCode == 0)
        IPNOCallPhoneNumView.showAddNumberDialog(this.view);
      else
        IPNOCallPhoneNumView.startContactSelect(this.view, localContextMenuModel.eventCode);
    }
    this.menuDialog.dismiss();
  }
}
